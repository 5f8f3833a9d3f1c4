package com.ralvano.parking.utils

interface UHFManagerListener {
    // Đọc thẻ ETC thành công, thông tin trả về gồm cả epc, rssi, và số lượng quét đẻ tính toán
    fun onInventorySuccess(epc: String, rssi: String, count: Int)
    // Đọc thẻ etc không thành công!
    fun onInventoryFail()
}
