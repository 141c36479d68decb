/*
 * Gives each test its own stub bank server: started through startDevice before the test and
 * stopped after, so every test sees fresh data on the same port. Tests that need different data
 * stop it and start it again on an edited copy of the stub's data file.
 */
package com.bank.api;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;

import bankstub.BankServer;

/** A test against the stub bank server: started on fresh data before each test and stopped after. */
public abstract class BankServerTest {
	BankServer server;

	@Before
	public void startServer() throws Exception {
		server = AppTestSupport.startDevice();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Restarts the stub server on its data as edit changes it. */
	void restartOn(UnaryOperator<String> edit) throws Exception {
		server.stop();
		// The edit goes into a temporary copy, so the stub's own data file is never changed.
		Path data = Files.createTempFile("bank-data", ".txt");
		Files.writeString(data, edit.apply(Files.readString(Path.of("stubs", "server", "bank-data.txt"))));
		server = BankServer.start(AppTestSupport.PORT, data);
	}

	/** Restarts the stub server on its data less the rows that start with the given text. */
	void restartWithout(String row) throws Exception {
		// Rows are dropped by prefix, so a short prefix also removes longer codes that begin with
		// it. The join keeps a newline after the last row.
		restartOn(data -> data.lines().filter(l -> !l.startsWith(row)).collect(Collectors.joining("\n", "", "\n")));
	}
}
