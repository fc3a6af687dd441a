package ypy.ant.com;

import java.security.Permission;

/**
 * Stands in for the end of the process in a test: the game's first System.exit (Control.exte, on
 * the tick thread, whose loop catches the exception) is recorded and stopped, so the test sees the
 * game end itself; later exits, such as the test JVM's own, pass.
 */
@SuppressWarnings("removal")
final class ExitTrap extends SecurityManager {

	private volatile Integer status;

	static ExitTrap install() {
		ExitTrap trap = new ExitTrap();
		System.setSecurityManager(trap);
		return trap;
	}

	/** The status the game exited with, or null while it has not. */
	Integer status() {
		return status;
	}

	/**
	 * Every permission passes, so only exit is affected.
	 */
	@Override
	public void checkPermission(Permission perm) {
	}

	@Override
	public void checkPermission(Permission perm, Object context) {
	}

	@Override
	public synchronized void checkExit(int code) {
		// Only the first exit is stopped. Later exits pass so the JVM can end.
		if (status == null) {
			status = code;
			// The exception is what stops System.exit.
			throw new SecurityException("exit " + code);
		}
	}
}
