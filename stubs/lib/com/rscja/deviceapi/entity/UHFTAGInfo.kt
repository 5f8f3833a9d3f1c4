// Stand-in for Chainway's UHF SDK (com.rscja.deviceapi, a vendor jar no registry serves): one tag
// read by the reader.
package com.rscja.deviceapi.entity

class UHFTAGInfo(val epc: String, val tid: String, val rssi: String)
