// Stands in for the log analyzer's API: the monitor of a correlation run.
package org.eclipse.hyades.logc.extensions;

public interface ICorrelationMonitor {
}
