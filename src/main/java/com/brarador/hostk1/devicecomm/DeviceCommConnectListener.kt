package com.brarador.hostk1.devicecomm

interface DeviceCommConnectListener {

    /**
     * Called with the connection state
     * @param status : true - connected
     * false - not connect
     */
    fun onConnected(status: Boolean)

}
