// Stand-in for the ads library (not served by the registries reached here): only the members the app uses.
package com.google.android.gms.ads;

/**
 * The targeting of one ad request, as the Builder was given it.
 */
public final class AdRequest {

    public static final int GENDER_MALE = 1;

    private final boolean childDirected;
    private final int gender;

    private AdRequest(Builder builder) {
        childDirected = builder.childDirected;
        gender = builder.gender;
    }

    public boolean isTaggedForChildDirectedTreatment() {
        return childDirected;
    }

    public int getGender() {
        return gender;
    }

    public static final class Builder {

        private boolean childDirected;
        private int gender;

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
