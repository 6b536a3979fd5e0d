package de.elrozo.tracking;

/**
 * Geodesy on the WGS-84 ellipsoid.
 */
public final class WGS84 {

    /** Semi-major axis in metres. */
    private static final double A = 6378137.0;
    /** Flattening. */
    private static final double F = 1 / 298.257223563;
    /** Semi-minor axis in metres. */
    private static final double B = A * (1 - F);

    /**
     * Bounds the loop for nearly antipodal points; 1e-12 radians of lambda is about 6 micrometres
     * on the ground.
     */
    private static final int MAX_ITERATIONS = 200;
    private static final double PRECISION = 1e-12;

    private WGS84() {
    }

    /**
     * Distance between two points in kilometres by Vincenty's inverse formula. Equal points give 0.
     * For nearly antipodal points, where the iteration does not converge, the last estimate is
     * used.
     */
    public static double vincentyDistance(WGS84Point a, WGS84Point b) {
        double lon = Math.toRadians(b.longitude - a.longitude);
        // Reduced latitudes
        double u1 = Math.atan((1 - F) * Math.tan(Math.toRadians(a.latitude)));
        double u2 = Math.atan((1 - F) * Math.tan(Math.toRadians(b.latitude)));
        double sinU1 = Math.sin(u1);
        double cosU1 = Math.cos(u1);
        double sinU2 = Math.sin(u2);
        double cosU2 = Math.cos(u2);

        // First guess: the longitude difference on the auxiliary sphere.
        double lambda = lon;
        double sinSigma;
        double cosSigma;
        double sigma;
        double cosSqAlpha;
        double cos2SigmaM;
        int iterations = 0;
        double lambdaPrevious;
        do {
            double sinLambda = Math.sin(lambda);
            double cosLambda = Math.cos(lambda);
            sinSigma = Math.sqrt((cosU2 * sinLambda) * (cosU2 * sinLambda)
                    + (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda) * (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda));
            // Also avoids the division by sinSigma below.
            if (sinSigma == 0) {
                // Coincident points
                return 0;
            }
            cosSigma = sinU1 * sinU2 + cosU1 * cosU2 * cosLambda;
            sigma = Math.atan2(sinSigma, cosSigma);
            double sinAlpha = cosU1 * cosU2 * sinLambda / sinSigma;
            cosSqAlpha = 1 - sinAlpha * sinAlpha;
            // On the equator cosSqAlpha is 0 and the term is not used
            cos2SigmaM = cosSqAlpha == 0 ? 0 : cosSigma - 2 * sinU1 * sinU2 / cosSqAlpha;
            double c = F / 16 * cosSqAlpha * (4 + F * (4 - 3 * cosSqAlpha));
            lambdaPrevious = lambda;
            lambda = lon + (1 - c) * F * sinAlpha
                    * (sigma + c * sinSigma * (cos2SigmaM + c * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)));
        } while (Math.abs(lambda - lambdaPrevious) > PRECISION && ++iterations < MAX_ITERATIONS);

        // u² from the squared second eccentricity; bigA and bigB are Vincenty's series in u².
        double uSq = cosSqAlpha * (A * A - B * B) / (B * B);
        double bigA = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
        double bigB = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));
        double deltaSigma = bigB * sinSigma * (cos2SigmaM + bigB / 4 * (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)
                - bigB / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2SigmaM * cos2SigmaM)));
        double metres = B * bigA * (sigma - deltaSigma);
        // Kilometres, e.g. one degree of longitude along the equator gives about 111.32.
        return metres / 1000;
    }
}
