/*
 * Runs SQL update statements on a separate worker thread. Callers append statement text with
 * addToQueue. After setRunning(true) starts the thread, it drains the list about every 250 ms,
 * using the connection from the plugin's data manager. The copy-on-write list lets other threads
 * add statements while a pass iterates over its own snapshot.
 */
package me.galrevan.gangs.database;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import me.galrevan.gangs.GangsPlugin;
import me.galrevan.gangs.data.Settings;

public class DatabaseQueryQueue implements Runnable {
	private GangsPlugin main;
	private CopyOnWriteArrayList<String> statements;
	/**
	 * The field is volatile so the worker loop sees a change made by setRunning on another thread.
	 */
	private volatile boolean running;
	private Thread thread;

	public DatabaseQueryQueue(GangsPlugin main) {
		this.main = main;
		this.statements = new CopyOnWriteArrayList<>();
		this.setRunning(false);
		thread = new Thread(this);
	}

	@Override
	public void run() {
		while (running) {
			CopyOnWriteArrayList<String> toRemove = new CopyOnWriteArrayList<>();
			if (this.statements.size() > 0) {
				try {
					Iterator<String> it = this.statements.iterator();
					while (it.hasNext()) {
						String query = it.next();
						if (Settings.debug)
							main.debug("DBQQ executing: \n " + query);
						PreparedStatement pst = null;
						try {
							pst = main.dataManager.getConnection().prepareStatement(query);
							pst.executeUpdate();
						} finally {
							if (pst != null)
								pst.close();
							// This runs in finally, so a statement that throws is marked for
							// removal too and is dropped rather than retried.
							toRemove.add(query);
						}
					}
				} catch (SQLException ex) {
					ex.printStackTrace();
				}
			}
			// The iterator was a snapshot, so statements added during this pass, equal ones too, stay
			// queued for the next one: only the first copy of each executed statement is removed.
			for (String query : toRemove)
				this.statements.remove(query);
			try {
				Thread.sleep(250);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void addToQueue(String statement) {
		this.statements.add(statement);
	}

	public boolean isRunning() {
		return running;
	}

	/**
	 * true may be passed only once, because a Thread can be started a single time. false makes the
	 * loop exit once its current pass and sleep finish.
	 */
	public void setRunning(boolean running) {
		this.running = running;
		if (running)
			thread.start();
	}
}
