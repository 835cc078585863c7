package com.anythink.core.api;

/** Stand-in for TopOn (an ad service, not rebuilt; see README): what is known of a shown ad; the stand-in knows nothing more. */
public class ATAdInfo {
}
