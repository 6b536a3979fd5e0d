package de.elrozo;

public class Config {

    /**
     * Must not end with a slash, because ApiModule appends "/api/v1" directly. The system property
     * elrozo.baseUrl overrides the default, so runs and tests can use a local server.
     */
    public String getBaseUrl() {
        return System.getProperty("elrozo.baseUrl", "https://www.service.example");
    }

}
