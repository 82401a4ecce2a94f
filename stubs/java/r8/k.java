// Stand-in for the age signals service the age gate asks: one answer built from its values.
package r8;

/**
 * Keeps the constructor's values unchecked; a() returns the lower age bound, b() the upper, e()
 * the status.
 */
public class k extends d_2 {
    private final Integer userStatus;
    private final Integer ageLower;
    private final Integer ageUpper;
    private final Long mostRecentApprovalDate;
    private final String installId;

    public k(Integer userStatus, Integer ageLower, Integer ageUpper, Long mostRecentApprovalDate, String installId) {
        this.userStatus = userStatus;
        this.ageLower = ageLower;
        this.ageUpper = ageUpper;
        this.mostRecentApprovalDate = mostRecentApprovalDate;
        this.installId = installId;
    }

    @Override
    public Integer a() {
        return ageLower;
    }

    @Override
    public Integer b() {
        return ageUpper;
    }

    @Override
    public Integer e() {
        return userStatus;
    }

    public Long getMostRecentApprovalDate() {
        return mostRecentApprovalDate;
    }

    public String getInstallId() {
        return installId;
    }
}
