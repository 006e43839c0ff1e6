/*
 * Declares a Binder interface for setting network rules for a package on arrays of uids, clearing
 * those rules, reading back rejected uids and switching notification state. DESCRIPTOR identifies
 * the interface. Stub is the Binder-side base class and Default implements every method. As
 * written, every constructor and method body in both nested classes throws RuntimeException. Each
 * operation takes the caller's package name as its first argument.
 */
package com.transsion.net;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INetworkRuleController extends IInterface {
    /**
     * Interface token for Binder transactions; a Stub and any proxy talking to it must use exactly
     * this string.
     */
    String DESCRIPTOR = "com.transsion.net.INetworkRuleController";

    /**
     * Binder base class for a service. Its constructor, asInterface, asBinder and onTransact all
     * throw RuntimeException as written.
     */
    abstract class Stub extends Binder implements INetworkRuleController {

        public Stub() {
            throw new RuntimeException("Stub!");
        }

        public static INetworkRuleController asInterface(IBinder iBinder) {
            throw new RuntimeException("Stub!");
        }

        @Override
        public IBinder asBinder() {
            throw new RuntimeException("Stub!");
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * Overrides every interface method, and each body throws RuntimeException. The constructor
     * also throws, so no instance can be made from this code.
     */
    class Default implements INetworkRuleController {

        public Default() {
            throw new RuntimeException("Stub!");
        }

        @Override
        public int setRuleForUids(String pkgName, int type, int rule, int[] uids) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public int setRuleForUidsInSync(String pkgName, int type, int rule, int[] uids) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public void setNotifyTarget(String pkgName, ComponentName cn) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public int clearRule(String pkgName, int type) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public boolean isNotifyEnabled(String pkgName, int type) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public void toggleNotifyState(String pkgName, int flags, boolean enabled) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public int[] getRejectList(String pkgName, int type) throws RemoteException {
            throw new RuntimeException("Stub!");
        }

        @Override
        public IBinder asBinder() {
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * Applies one rule and one network type to a whole uid array and returns an int status. The
     * InSync variant below has the same signature.
     */
    int setRuleForUids(String pkg, int rule, int netType, int[] uids) throws RemoteException;

    int setRuleForUidsInSync(String pkg, int rule, int netType, int[] uids) throws RemoteException;

    void setNotifyTarget(String pkg, ComponentName notifyTarget) throws RemoteException;

    int clearRule(String pkg, int netType) throws RemoteException;

    boolean isNotifyEnabled(String pkg, int netType) throws RemoteException;

    /**
     * Unlike the rule calls, this changes state without returning a status, so a failure in the
     * remote call shows up only as RemoteException.
     */
    void toggleNotifyState(String pkg, int netType, boolean enabled) throws RemoteException;

    /**
     * Returns uids as a raw int array, while NetworkRuleController's getRejectList variants
     * declare List<Integer>.
     */
    int[] getRejectList(String pkg, int netType) throws RemoteException;
}
