/*
 * ViewModel holding one observable string; setting it replaces the value and notifies active
 * observers.
 */
package com.cyriren.fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class Communicator:ViewModel() {
    public val message = MutableLiveData<String>()

    public fun setMsgCommunicator(msg:String){
        message.value = msg
    }
}
