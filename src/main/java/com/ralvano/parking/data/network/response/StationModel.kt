package com.ralvano.parking.data.network.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class StationModel(
    @SerializedName("lotsId") var id: Long? = null,
    @SerializedName("lotsCode") var code: String? = null,
    @SerializedName("lotsName") var name: String? = null,
    @SerializedName("vehicleType") var vehicleType: Number? = null,
    @SerializedName("blockTime") var blockTime: Number? = null,
    // Giá tiền cho block time đầu tiên
    @SerializedName("blockPrice") var blockPrice: Number? = null,
    // Số tiền tăng thêm ở block sau đó
    @SerializedName("priceIncrease") var priceIncrease: Number? = null,
    // Thời gian tăng giá
    @SerializedName("blockIncrease") var blockIncrease: Number? = null,
    // Số tiền giới hạn áp dụng
    @SerializedName("maxIncrease") var maxIncrease: Number? = null,
    // Thời gian chờ để gia hạn
    @SerializedName("delayTime") var delayTime: Number? = null,
    // Có cho gia hạn không
    @SerializedName("autoExtends") var autoExtends: Boolean? = null,
    @SerializedName("note") var note: String? = null,
    @SerializedName("cashPayment") var cashPayment: Long? = null
) : Serializable {
    /**
     * Only the name is shown wherever this object is rendered as text; a null name gives an empty
     * string.
     */
    override fun toString(): String {
        return name ?: ""
    }
}
