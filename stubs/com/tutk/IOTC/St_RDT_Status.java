package com.tutk.IOTC;

/** Stand-in for the RDT channel status record of the camera network SDK; Client only passes it. */
public class St_RDT_Status {
}
