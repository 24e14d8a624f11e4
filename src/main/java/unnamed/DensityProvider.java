package unnamed;

/** Gives the screen density (pixels per dp). */
public interface DensityProvider {
    float getDensity();
}
