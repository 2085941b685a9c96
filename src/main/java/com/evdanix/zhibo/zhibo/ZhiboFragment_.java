package com.evdanix.zhibo.zhibo;

/**
 * The instantiable form of ZhiboFragment that hosts create (AndroidAnnotations naming).
 */
public final class ZhiboFragment_ extends ZhiboFragment {
}
