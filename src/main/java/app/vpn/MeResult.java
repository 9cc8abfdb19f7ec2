/*
 * Immutable value holding the account fields that fetchAccount parses, with equality, hashing and
 * text built from display name, status and UUID in that order.
 */
package app.vpn;

import q1.g_2;

public final class MeResult {
    public final String displayName;
    public final String status;
    public final String uuid;

    public MeResult(String str, String str2, String str3) {
        this.displayName = str;
        this.status = str2;
        this.uuid = str3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MeResult)) {
            return false;
        }
        MeResult meResult = (MeResult) obj;
        // Fields are compared in declaration order, and the first mismatch returns false.
        if (!g_2.a(this.displayName, meResult.displayName)) {
            return false;
        }
        if (!g_2.a(this.status, meResult.status)) {
            return false;
        }
        if (!g_2.a(this.uuid, meResult.uuid)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the hashes as (displayName*31 + status)*31 + uuid, with int overflow wrapping;
        // for example, hashes 1, 2 and 3 give (31+2)*31+3 = 1026.
        return this.uuid.hashCode() + ((this.status.hashCode() + (this.displayName.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Produces text such as MeResult(displayName=a, status=b, uuid=c).
        StringBuilder sb = new StringBuilder("MeResult(displayName=");
        sb.append(this.displayName);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", uuid=");
        sb.append(this.uuid);
        sb.append(')');
        return sb.toString();
    }
}
