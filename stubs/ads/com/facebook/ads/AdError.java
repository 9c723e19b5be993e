// Stand-in for the ad service SDK (not available here): only the members the screens call.
package com.facebook.ads;

public class AdError {
}
