// Plain stand-in for Getui's Tag (com.igexin.sdk), a push service that can't be had here.
package com.igexin.sdk;

public class Tag {
}
