/*
 * Empty abstract class that cannot be instantiated and declares no members.
 */
package pl.dorlelor.square.app.integration;

public abstract class IntegrationBase {
}
