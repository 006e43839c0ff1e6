// Stand-in for the vendor SecondaryHome SDK's IValueChangeListener: the listener type of the widget-info change calls, which nothing here calls back.
package com.transsion.secondaryhome.common;

public interface IValueChangeListener {
}
