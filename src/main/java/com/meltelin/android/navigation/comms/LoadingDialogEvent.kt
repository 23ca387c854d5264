package com.meltelin.android.navigation.comms

/** Utility class for sending dialog interaction events **/
class LoadingDialogEvent
