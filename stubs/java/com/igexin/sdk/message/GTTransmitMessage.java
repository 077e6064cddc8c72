// Plain stand-in for Getui's GTTransmitMessage (com.igexin.sdk), a push service that can't be had here.
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTTransmitMessage implements Serializable {
}
