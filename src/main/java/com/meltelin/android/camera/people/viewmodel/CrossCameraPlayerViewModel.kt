/*
 * Holds the current list of cross-camera segments under one lock and tells registered listeners
 * the new size after every add or clear. Listeners sit under a second lock, and callbacks run
 * while both locks are held, so a listener is called on the thread that changed the data.
 */
package com.meltelin.android.camera.people.viewmodel

class CrossCameraPlayerViewModel {

    interface DataChangedListener {
        fun onDataChanged(size: Int)
    }

    private val lock = Any()
    private val listOfData = mutableListOf<CrossCameraPlayerData>()
    var dataIsReady = false
        private set

    private val listeners = mutableListOf<DataChangedListener>()
    private val listenerLock = Any()

    fun addData(additional: List<CrossCameraPlayerData>) {
        synchronized(lock) {
            // Inserts at index 0, so each new batch goes before all earlier ones, keeping its own
            // internal order.
            listOfData.addAll(0, additional)
            // Set even when the added list is empty.
            dataIsReady = true
            callDataChangedListeners(listOfData.size)
        }
    }

    fun getCurrentData(): List<CrossCameraPlayerData> {
        synchronized(lock) {
            // This returns a snapshot copy, so later addData and clearData calls do not change
            // what the caller holds.
            return listOfData.toList()
        }
    }

    fun getSize(): Int {
        synchronized(lock) {
            return listOfData.size
        }
    }

    fun clearData() {
        synchronized(lock) {
            listOfData.clear()
            dataIsReady = false
            callDataChangedListeners(listOfData.size)
        }
    }

    fun getData(index: Int): CrossCameraPlayerData {
        synchronized(lock) {
            // Throws for an index outside the list; getDataSafe returns null instead.
            return listOfData[index]
        }
    }

    fun getDataSafe(index: Int): CrossCameraPlayerData? {
        synchronized(lock) {
            return if (index in listOfData.indices) {
                listOfData[index]
            } else null
        }
    }

    fun addDataChangedListener(dataChangedListener: DataChangedListener) {
        synchronized(listenerLock) {
            // A listener equal to one already present is not added twice, so it is notified once
            // per change.
            if (!listeners.contains(dataChangedListener)) {
                listeners.add(dataChangedListener)
            }
        }
    }

    fun removeDataChangedListener(dataChangedListener: DataChangedListener) {
        synchronized(listenerLock) {
            listeners.remove(dataChangedListener)
        }
    }

    private fun callDataChangedListeners(size: Int) {
        synchronized(listenerLock) {
            for (listener in listeners) {
                listener.onDataChanged(size)
            }
        }
    }

}
