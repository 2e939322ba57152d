// Stand-in for Firebase Dynamic Links' DynamicLink: builds the long link locally and shortens it to a hash.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DynamicLink {

    private DynamicLink() {
    }

    public static final class Builder {
        private Uri link;
        private String domainUriPrefix;
        private final Uri.Builder parameters = new Uri.Builder();

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Builder setDynamicLinkDomain(String domain) {
            this.domainUriPrefix = "https://" + domain;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters androidParameters) {
            if (androidParameters.packageName != null) parameters.appendQueryParameter("apn", androidParameters.packageName);
            if (androidParameters.minimumVersion > 0) parameters.appendQueryParameter("amv", String.valueOf(androidParameters.minimumVersion));
            return this;
        }

        public Builder setIosParameters(IosParameters iosParameters) {
            parameters.appendQueryParameter("ibi", iosParameters.bundleId);
            if (iosParameters.appStoreId != null) parameters.appendQueryParameter("isi", iosParameters.appStoreId);
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters socialMetaTagParameters) {
            if (socialMetaTagParameters.title != null) parameters.appendQueryParameter("st", socialMetaTagParameters.title);
            if (socialMetaTagParameters.description != null) parameters.appendQueryParameter("sd", socialMetaTagParameters.description);
            if (socialMetaTagParameters.imageUrl != null) parameters.appendQueryParameter("si", socialMetaTagParameters.imageUrl.toString());
            return this;
        }

        /** The long link: the domain prefix with the link and every parameter in its query. */
        private Uri buildLongLink() {
            String query = parameters.build().getEncodedQuery();
            return Uri.parse(domainUriPrefix + "/?link=" + Uri.encode(link.toString()) + (query == null ? "" : "&" + query));
        }

        /** The short link is the domain prefix and a base-62 hash of the long link (4 or 17 characters). */
        public Task<ShortDynamicLink> buildShortDynamicLink(int suffix) {
            // Unlike Firebase, which asks its servers for the short link, this computes it on the
            // device and returns an already finished task, so the same long link always gives the
            // same short link.
            if (FirebaseDynamicLinks.failRequests) {
                return Tasks.forException(new IllegalStateException("Dynamic link request failed"));
            }
            if (link == null || domainUriPrefix == null) {
                return Tasks.forException(new IllegalArgumentException("Link and domain are required"));
            }
            String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
            byte[] hash;
            try {
                hash = MessageDigest.getInstance("SHA-256").digest(buildLongLink().toString().getBytes(StandardCharsets.UTF_8));
            } catch (NoSuchAlgorithmException e) {
                return Tasks.forException(e);
            }
            StringBuilder path = new StringBuilder();
            for (int i = 0; i < (suffix == ShortDynamicLink.Suffix.SHORT ? 4 : 17); i++) {
                // Each of the first 4 or 17 digest bytes, read as 0 to 255, picks a character by
                // its value modulo 62; a byte of 200 gives 200 % 62 = 14, which is E.
                path.append(alphabet.charAt((hash[i] & 0xff) % alphabet.length()));
            }
            return Tasks.forResult(new ShortDynamicLink(Uri.parse(domainUriPrefix + "/" + path)));
        }
    }

    public static final class AndroidParameters {
        final String packageName;
        final int minimumVersion;

        AndroidParameters(String packageName, int minimumVersion) {
            this.packageName = packageName;
            this.minimumVersion = minimumVersion;
        }

        public static final class Builder {
            private final String packageName;
            private int minimumVersion;

            /**
             * With no package name this builder adds no apn parameter, where Firebase fills in the
             * calling app's own package name.
             */
            public Builder() {
                this(null);
            }

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public Builder setMinimumVersion(int minimumVersion) {
                this.minimumVersion = minimumVersion;
                return this;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName, minimumVersion);
            }
        }
    }

    public static final class IosParameters {
        final String bundleId;
        final String appStoreId;

        IosParameters(String bundleId, String appStoreId) {
            this.bundleId = bundleId;
            this.appStoreId = appStoreId;
        }

        public static final class Builder {
            private final String bundleId;
            private String appStoreId;

            public Builder(String bundleId) {
                this.bundleId = bundleId;
            }

            public Builder setAppStoreId(String appStoreId) {
                this.appStoreId = appStoreId;
                return this;
            }

            public IosParameters build() {
                return new IosParameters(bundleId, appStoreId);
            }
        }
    }

    public static final class SocialMetaTagParameters {
        final String title;
        final String description;
        final Uri imageUrl;

        SocialMetaTagParameters(String title, String description, Uri imageUrl) {
            this.title = title;
            this.description = description;
            this.imageUrl = imageUrl;
        }

        public static final class Builder {
            private String title;
            private String description;
            private Uri imageUrl;

            public Builder() {
            }

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setDescription(String description) {
                this.description = description;
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                this.imageUrl = imageUrl;
                return this;
            }

            public SocialMetaTagParameters build() {
                return new SocialMetaTagParameters(title, description, imageUrl);
            }
        }
    }
}
