// Stand-in for the vendor PalmID SDK's auth-result binder interface as the auth service sees it: the same callback.
package ipc;

public interface AuthResultCallback extends callback.AuthResultCallback {
}
