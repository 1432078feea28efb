package com.cyriren.myorder

interface OrderListListner {

    /**
     * Asks the order list host to scroll its list to the given position.
     */
    fun scollpositionrv(position: Int)
}
