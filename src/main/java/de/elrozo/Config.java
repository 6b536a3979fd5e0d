package de.elrozo;

public class Config {

    /**
     * Must not end with a slash, because ApiModule appends "/api/v1" directly.
     */
    public String getBaseUrl() {
        return "https://www.service.example";
    }

}
