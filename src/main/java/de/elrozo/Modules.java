/*
 * Returns the module list for the application graph; RootModule is its only entry.
 */
package de.elrozo;

public class Modules {

    public static Object[] list(ElrozoApp elrozoApplication) {
        return new Object[] {
                new RootModule(),
        };
    }

}
