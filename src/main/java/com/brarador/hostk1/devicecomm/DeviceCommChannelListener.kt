package com.brarador.hostk1.devicecomm

interface DeviceCommChannelListener {
    /**
     * Called when data is received
     * @param dataReceive : received data
     */
    fun onReceiverData(dataReceive : String)
}
