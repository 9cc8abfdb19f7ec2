/*
 * Immutable value for a registration result: token, display name, status and UUID. The
 * constructor's argument order (token first) is also the order used by equals, hashCode and
 * toString, which differs from the fields' declaration order.
 */
package app.vpn;

import q1.g_2;

public final class RegisterResult {
    public final String displayName;
    public final String status;
    public final String token;
    public final String uuid;

    public RegisterResult(String str, String str2, String str3, String str4) {
        this.token = str;
        this.displayName = str2;
        this.status = str3;
        this.uuid = str4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegisterResult)) {
            return false;
        }
        RegisterResult registerResult = (RegisterResult) obj;
        // Fields are compared from token to uuid, and the first field that differs ends the
        // comparison with false.
        if (!g_2.a(this.token, registerResult.token)) {
            return false;
        }
        if (!g_2.a(this.displayName, registerResult.displayName)) {
            return false;
        }
        if (!g_2.a(this.status, registerResult.status)) {
            return false;
        }
        if (!g_2.a(this.uuid, registerResult.uuid)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the hashes as ((token*31 + displayName)*31 + status)*31 + uuid; for example, four
        // hashes of 1 give ((31+1)*31+1)*31+1 = 30784.
        return this.uuid.hashCode() + ((this.status.hashCode() + ((this.displayName.hashCode() + (this.token.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Output looks like RegisterResult(token=..., displayName=..., status=..., uuid=...), with
        // the fields in constructor order.
        StringBuilder sb = new StringBuilder("RegisterResult(token=");
        sb.append(this.token);
        sb.append(", displayName=");
        sb.append(this.displayName);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", uuid=");
        sb.append(this.uuid);
        sb.append(')');
        return sb.toString();
    }
}
