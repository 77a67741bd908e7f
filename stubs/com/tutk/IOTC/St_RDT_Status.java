package com.tutk.IOTC;

/** Stand-in for the RDT channel status record of the camera network SDK. */
public class St_RDT_Status {
	/** Bytes of the current received chunk not read yet. */
	public int BufSizeInRecvQueue;
}
