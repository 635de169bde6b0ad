/*
 * Implemented by a host so that views can fetch its controller through this single method.
 */
package unnamed;

import tercel.org.windbell.controller.WindBellController;

/**
 * Gives the wind bell's views the controller of the screen they are on.
 */
public interface WindBellProvider {
    WindBellController getWindBellController();
}
