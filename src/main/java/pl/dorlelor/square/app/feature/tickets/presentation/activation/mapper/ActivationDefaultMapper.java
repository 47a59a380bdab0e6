/*
 * Stateless singleton variant of ActivationMapper.ActivationType that passes null to the parent
 * constructor.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.activation.mapper;

public final class ActivationDefaultMapper extends ActivationMapper.ActivationType {
    public static final ActivationDefaultMapper instance = new ActivationDefaultMapper();

    private ActivationDefaultMapper() {
        super(null);
    }
}
