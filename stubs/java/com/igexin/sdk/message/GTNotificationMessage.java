// Plain stand-in for Getui's GTNotificationMessage (com.igexin.sdk), a push service that can't be had here.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
