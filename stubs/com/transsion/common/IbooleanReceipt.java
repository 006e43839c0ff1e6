// Stand-in for the vendor OS common IbooleanReceipt: the result-receipt type of the keyguard callbacks, which nothing here calls.
package com.transsion.common;

public interface IbooleanReceipt {
}
