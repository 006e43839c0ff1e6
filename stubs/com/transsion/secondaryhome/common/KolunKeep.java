// Stand-in for the vendor SecondaryHome SDK's KolunKeep: a marker annotation for classes the code shrinker must keep.
package com.transsion.secondaryhome.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface KolunKeep {
}
