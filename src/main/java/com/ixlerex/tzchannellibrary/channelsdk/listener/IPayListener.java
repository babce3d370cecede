package com.ixlerex.tzchannellibrary.channelsdk.listener;

/**
 * Pay result listener of SDKPay; SDKPay passes no result on, so it has no methods.
 */
public interface IPayListener {
}
