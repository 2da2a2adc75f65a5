// Stand-in for the ads SDK client: no ads, no network.
package com.velreren.ads;

public class AdsClient {
}
