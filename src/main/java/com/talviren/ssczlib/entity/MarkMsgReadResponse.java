package com.talviren.ssczlib.entity;

/** Answer of marking messages read; it carries nothing. */
public class MarkMsgReadResponse {
}
