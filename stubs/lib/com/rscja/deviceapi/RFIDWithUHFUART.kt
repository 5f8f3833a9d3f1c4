// Stand-in for Chainway's UHF SDK (com.rscja.deviceapi, a vendor jar no registry serves): the UHF
// RFID reader on the device's serial port, with the calls UHFManager makes. There is no radio here:
// the tags in front of the reader are given by the system property "parking.uhf.tags", tags
// separated by ";", each "EPC" or "EPC,TID" or "EPC,TID,RSSI" (e.g. "E2801160600002084E57A3D1,,-52.30").
// The reader reads only between init() and free(). A single inventory returns the first tag in
// front of it, or null when there is none; a continuous inventory puts each tag in front of it
// into the buffer once, for readTagFromBuffer.
package com.rscja.deviceapi

import com.rscja.deviceapi.entity.UHFTAGInfo
import java.util.concurrent.ConcurrentLinkedQueue

class RFIDWithUHFUART private constructor() {

    @Volatile
    private var opened = false
    @Volatile
    private var inventoryRunning = false
    private val buffer = ConcurrentLinkedQueue<UHFTAGInfo>()

    fun init(): Boolean {
        opened = true
        return true
    }

    fun free(): Boolean {
        stopInventory()
        opened = false
        return true
    }

    fun inventorySingleTag(): UHFTAGInfo? = if (opened && !inventoryRunning) tagsInField().firstOrNull() else null

    fun startInventoryTag(): Boolean {
        if (!opened || inventoryRunning) return false
        inventoryRunning = true
        buffer.addAll(tagsInField())
        return true
    }

    fun stopInventory(): Boolean {
        inventoryRunning = false
        buffer.clear()
        return true
    }

    fun readTagFromBuffer(): UHFTAGInfo? = buffer.poll()

    private fun tagsInField(): List<UHFTAGInfo> =
        System.getProperty(UHF_TAGS).orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() }.map {
            val f = it.split(",").map { part -> part.trim() }
            UHFTAGInfo(f[0], f.getOrElse(1) { "" }, f.getOrElse(2) { "" })
        }

    companion object {
        private const val UHF_TAGS = "parking.uhf.tags"
        private val instance = RFIDWithUHFUART()

        fun getInstance() = instance
    }
}
