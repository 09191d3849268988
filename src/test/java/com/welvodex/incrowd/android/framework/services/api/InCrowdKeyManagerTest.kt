package com.welvodex.incrowd.android.framework.services.api

import org.junit.Assert.fail
import org.junit.Test
import org.junit.After
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

@RunWith(RobolectricTestRunner::class)
class InCrowdKeyManagerTest {

    @After
    fun stopApp() = stopKoin()

    /** Only a server whose chain holds a valid certificate with a pinned public key is trusted. */
    @Test
    fun trustsOnlyAValidPinnedServerCertificate() {
        val manager = InCrowdKeyManager(arrayOf(API_PIN, EXPIRED_PIN))

        manager.checkServerTrusted(arrayOf(cert(API)), "ECDHE_ECDSA")
        manager.checkServerTrusted(arrayOf(cert(OTHER), cert(API)), "ECDHE_ECDSA")
        for (chain in listOf(arrayOf(cert(OTHER)), arrayOf(cert(EXPIRED)), arrayOf<X509Certificate>())) {
            try {
                manager.checkServerTrusted(chain, "ECDHE_ECDSA")
                fail("trusted ${chain.map { it.subjectX500Principal }}")
            } catch (expected: CertificateException) {
            }
        }
    }

    private fun cert(pem: String) =
        CertificateFactory.getInstance("X.509").generateCertificate(pem.trimIndent().byteInputStream()) as X509Certificate

    private companion object {
        // sha256 of the public key, Base64: what API_CERTIFICATE_HASHES holds
        const val API_PIN = "cVEpGmmuPuyYsAu0oYUnKD25ep5iJVyMJV6lszm+NzE="
        const val EXPIRED_PIN = "0KM4ZviQ6sF8JC0oCVWCB6yYhQe/rLZlURLZSdrQDEg="
        const val API = """
            -----BEGIN CERTIFICATE-----
            MIIBJzCBzqADAgECAhQ5ir9hkqsciXBhIanOzRaQFBACVzAKBggqhkjOPQQDAjAT
            MREwDwYDVQQDDAhhcGkudGVzdDAgFw0wMDAxMDEwMDAwMDBaGA8yOTk5MDEwMTAw
            MDAwMFowEzERMA8GA1UEAwwIYXBpLnRlc3QwWTATBgcqhkjOPQIBBggqhkjOPQMB
            BwNCAAR1zCZwMDbApfg0H+bnyDjCLU0UOGl7VkqwX4ueBp6i0nbVgO2WFAdt9VPk
            RSZdE7/FktL9N+2rlKOQtYUFbx5qMAoGCCqGSM49BAMCA0gAMEUCIFFGwnjy0hZZ
            sGFYC4TSPpTull291BPFNplxWM4L5+/PAiEA9Dd7LsyR9mYXKiBNdV6dT5/QY3Fe
            GGzqj561djZJcMc=
            -----END CERTIFICATE-----
            """
        const val OTHER = """
            -----BEGIN CERTIFICATE-----
            MIIBLDCB0qADAgECAhREq3Eg324AjjJamSPqIxYTr+yLcjAKBggqhkjOPQQDAjAV
            MRMwEQYDVQQDDApvdGhlci50ZXN0MCAXDTAwMDEwMTAwMDAwMFoYDzI5OTkwMTAx
            MDAwMDAwWjAVMRMwEQYDVQQDDApvdGhlci50ZXN0MFkwEwYHKoZIzj0CAQYIKoZI
            zj0DAQcDQgAEa7A0Wl5EMZ66DHjNwr1XNtWt7F5XLCkQr2H/tMihAMmmoBz1qvRV
            PGpWdAnD3cWSIgA2nV64ftfQVaxz8bSBcDAKBggqhkjOPQQDAgNJADBGAiEA1LP0
            Jj74SjRYdmxWj4D82g7vNmA2HhoebL7kIO8a4isCIQDlPB+TkW00QLxiZJXqyZcx
            SP3vZkY41fRu7RZJf/4KtA==
            -----END CERTIFICATE-----
            """
        const val EXPIRED = """
            -----BEGIN CERTIFICATE-----
            MIIBLTCB1KADAgECAhRL740aWhV6C94Pe4TvmPCFhlqvzzAKBggqhkjOPQQDAjAX
            MRUwEwYDVQQDDAxleHBpcmVkLnRlc3QwHhcNMDAwMTAxMDAwMDAwWhcNMDEwMTAx
            MDAwMDAwWjAXMRUwEwYDVQQDDAxleHBpcmVkLnRlc3QwWTATBgcqhkjOPQIBBggq
            hkjOPQMBBwNCAAQtzYUpZiCIZb+o4FdIE7wIL4SpzNHu1O8WOSaKZXu7LXn+jEn9
            vw+TsmPfYtHLolzVowR27GoNRvSKxqjoQbceMAoGCCqGSM49BAMCA0gAMEUCIQC/
            GXPdr1O2YBzE0dtMF+hLnHxZHpiEg6tfn0uTiCWD8gIgMloshtt45CSRq4FPOnKj
            nhW9cwbL/dUtr+RwzScGUvA=
            -----END CERTIFICATE-----
            """
    }
}
