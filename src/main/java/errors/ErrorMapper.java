package errors;

import java.security.GeneralSecurityException;

/**
 * Translates failures of the secure store into what its callers see: keystore and crypto failures
 * become a SecurityException carrying the cause, anything else is passed on as it is.
 */
public final class ErrorMapper {
    public static final ErrorMapper quaternaryInstance = new ErrorMapper();

    public Exception translateException(Exception e) {
        if (e instanceof SecurityException) {
            return e;
        }
        Throwable cause = e;
        while (cause != null) {
            if (cause instanceof GeneralSecurityException) {
                return new SecurityException("secure store: " + cause.getMessage(), e);
            }
            cause = cause.getCause();
        }
        return e;
    }
}
