// Stand-in for the LY channel SDK's UToken (stubs/, not shipped): the token a login hands back.
package com.ly.sdk.verify;

public class UToken {
}
