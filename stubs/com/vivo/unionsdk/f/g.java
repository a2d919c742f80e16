// Stand-in for the login/pay SDK's private-constructor access marker of this package, written from its callers.
package com.vivo.unionsdk.f;

public class g {
}
