// Stand-in for the vendor HubSDK's TranTaskStackListener: a task-stack listener; an ordinary phone reports no vendor task-stack events.
package com.transsion.hubsdk.api.app;

public class TranTaskStackListener {
}
