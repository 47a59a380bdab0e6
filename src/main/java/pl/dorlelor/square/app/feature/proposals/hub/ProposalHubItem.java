/*
 * Read-only proposal hub item with an id, a name and a description.
 */
package pl.dorlelor.square.app.feature.proposals.hub;

public interface ProposalHubItem {
    String getDescription();

    String getId();

    String getName();
}
