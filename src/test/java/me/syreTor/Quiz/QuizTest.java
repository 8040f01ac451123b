/*
 * Drives the Quiz plug-in end to end. Before each test, standard output is pointed at a buffer, a
 * Console is built over a temporary folder, the compiled classes are loaded and enabled as a
 * plug-in, and alice is made an operator. Each test types lines through type, which returns only
 * what those lines printed, with § codes stripped. The tests then check that output and the YAML
 * files the plug-in writes under plugins/Quiz.
 */
package me.syreTor.Quiz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.Console;

/** Loads the plug-ins from their build output into the stand-in server and types at its console. */
class QuizTest {

	@TempDir
	File dir;
	/**
	 * Collects everything printed, since players, broadcasts and the console sender all write to
	 * standard output here.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Console console;

	@BeforeEach
	void start() throws Exception {
		// Set before the Console exists, so output from construction and enabling also goes to
		// out.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		console = new Console(dir);
		// The compiled main classes act as the plug-in jar: plugin.yml is found there at load, and
		// config.yml later by getConfig.
		console.load(new File("target/classes").toURI().toURL());
		console.enable();
		// Operators hold every permission in this Player class, so alice may run each subcommand,
		// while bob, never opped, holds none.
		console.line("op alice");
	}

	/** What the lines print, without colour codes. */
	String type(String... lines) {
		// Drops earlier output, so only these lines' output is returned.
		out.reset();
		for (String line : lines) {
			console.line(line);
		}
		// Removes § and the one character after it, so "§2Loaded!" compares as "Loaded!".
		return out.toString(StandardCharsets.UTF_8).replaceAll("\u00a7.", "");
	}

	String file(String name) throws Exception {
		// load puts a plug-in's data folder at plugins/<name> under dir.
		return Files.readString(new File(dir, "plugins/Quiz/" + name).toPath());
	}

	@Test
	void enableWritesTheFilesAndQuizzesOutlastARestart() throws Exception {
		assertEquals("Quizes: []\n", file("data/quizes.yml"));
		assertTrue(file("config.yml").contains("Item: DIAMOND_SWORD"));
		type("alice: /quiz add Q");
		// stop runs onDisable, and start then builds a fresh Console over the same dir, so the
		// quiz listed afterwards must have been read back from disk.
		console.stop();
		start();
		assertEquals("[alice] 1 - Q\n", type("alice: /quiz list"));
	}

	@Test
	void helpSendsSevenClickableLines() {
		String help = type("alice: /quiz");
		assertEquals(help, type("alice: /quiz help"));
		// Each clickable line prints as "(hover: …) (click: …)", and split gives one more piece
		// than there are separators, so 8 pieces mean 7 lines.
		assertEquals(7, help.split("\\) \\(click: ").length - 1);
		assertTrue(help.contains("[alice] (!) /quiz addanswer <ID> <ANSWER> (!) (hover: Add an answer to a quiz!) (click: /quiz addanswer)\n"));
	}

	@Test
	void addStoresAllWordsAsOneQuiz() throws Exception {
		assertEquals("[alice] [Quiz] Quiz What is 2+2? added successfully!\n", type("alice: /quiz add What is 2+2?"));
		assertEquals("Quizes:\n- What is 2+2?\n", file("data/quizes.yml"));
	}

	@Test
	void removeMovesLaterQuizzesDown() throws Exception {
		type("alice: /quiz add A", "alice: /quiz add B", "alice: /quiz add C", "alice: /quiz addanswer 2 b", "alice: /quiz addanswer 3 c");
		assertEquals("[alice] [Quiz] Quiz B removed successfully!\n", type("alice: /quiz remove 2"));
		assertEquals("Quizes:\n- A\n- C\n", file("data/quizes.yml"));
		// After B, id 2, is removed, C's answer moves from key 3 to key 2 and B's answer is gone.
		assertTrue(file("config.yml").endsWith("answers:\n  '2': c\n"));
	}

	@Test
	void listNumbersFromOne() {
		type("alice: /quiz add A", "alice: /quiz add B");
		assertEquals("[alice] 1 - A\n[alice] 2 - B\n", type("alice: /quiz list"));
	}

	@Test
	void addanswerSavesTheWordsAfterTheId() throws Exception {
		type("alice: /quiz add Biggest animal?");
		assertEquals("[alice] [Quiz] Answer to the quiz Biggest animal? has been set to blue whale\n", type("alice: /quiz addanswer 1 blue whale"));
		assertTrue(file("config.yml").endsWith("answers:\n  '1': blue whale\n"));
	}

	@Test
	void removeanswerDeletesIt() throws Exception {
		type("alice: /quiz add Q", "alice: /quiz addanswer 1 A");
		assertEquals("[alice] [Quiz] Answer to the quiz Q has been removed!\n", type("alice: /quiz removeanswer 1"));
		assertTrue(file("config.yml").endsWith("answers: {}\n"));
	}

	@Test
	void startAsksAQuizAndWithoutQuizzesNothing() {
		// With no quiz stored, start prints nothing and bob's chat gets no reply.
		assertEquals("", type("alice: /quiz start", "bob: hi"));
		type("alice: /quiz add Q");
		assertEquals("[Quiz] Q\n", type("alice: /quiz start"));
	}

	@Test
	void firstRightAnswerInAnyCaseWinsTheRewards() {
		type("alice: /quiz add Q", "alice: /quiz addanswer 1 Paris", "alice: /quiz start");
		assertEquals("[Quiz] Incorrect answer, bob!\n", type("bob: Rome"));
		assertEquals("[Quiz] Congratulations, bob! Your answer is correct!\n"
				+ "[bob] [Quiz] Congratulations! You have been given your rewards!\n"
				+ "[bob] (given 1 DIAMOND_SWORD named Quiz Prize with lore [Won in a quiz])\n"
				+ "Economy: bob was given 100.0, balance 100.0\n", type("bob: pARIS"));
		// The first right answer ended the quiz, so a later right answer gets no reply.
		assertEquals("", type("carol: Paris"));
	}

	@Test
	void timerStartsAQuizOnRun100AndEndsItOnRun120() {
		type("alice: /quiz add Q");
		// The quiz is asked at tick 19810 (19809 + 1) and ended at tick 23810 (3999 + 1 later),
		// and single ticks pin both points exactly.
		assertEquals("", type("tick 19809"));
		assertEquals("[Quiz] Q\n", type("tick 1"));
		assertEquals("", type("tick 3999"));
		assertEquals("[Quiz] The quiz has ended!\n", type("tick 1"));
	}

	@Test
	void withoutPermissionEachSubcommandIsRefusedButHelpShows() {
		for (String args : new String[] { "add Q", "remove 1", "addanswer 1 A", "removeanswer 1", "list", "help", "start" }) {
			// Even help is refused when typed, while the bare /quiz below still shows the help
			// lines.
			assertEquals("[bob] [Quiz] You do not have permission to use this command!\n", type("bob: /quiz " + args));
		}
		assertTrue(type("bob: /quiz").contains("(click: /quiz start)"));
	}

	@Test
	void consoleIsRefused() {
		// The line has no "NAME: " prefix, so the Console dispatches it as the console's own
		// command.
		assertEquals("Can only be run in game!\n", type("quiz"));
	}

	@Test
	void wrongArgumentsAreAnsweredAndChangeNothing() throws Exception {
		type("alice: /quiz add Q");
		String usage = "Invalid arguments! Please use /quiz ", number = "Please type in a number!";
		String[][] cases = { { "add", usage + "add <QUIZ>" }, { "remove", usage + "remove <ID>" }, { "remove 1 2", usage + "remove <ID>" },
				{ "remove x", number }, { "addanswer 1", usage + "addanswer <ID> <ANSWER>" }, { "addanswer x A", number },
				{ "removeanswer", usage + "removeanswer <ID>" }, { "removeanswer x", number } };
		for (String[] c : cases) {
			assertEquals("[alice] [Quiz] " + c[1] + "\n", type("alice: /quiz " + c[0]));
		}
		assertEquals("Quizes:\n- Q\n", file("data/quizes.yml"));
		// None of the rejected cases wrote an answers section.
		assertFalse(file("config.yml").contains("answers"));
	}

	@Test
	void chatComponentApiSaysLoaded() throws Exception {
		// A fresh Console without the Quiz plug-in, so only this load is enabled; src/main/chat
		// comes first on the class path, so its plugin.yml is the one found.
		console = new Console(dir);
		out.reset();
		console.load(new File("src/main/chat").toURI().toURL(), new File("target/classes").toURI().toURL());
		console.enable();
		// This reads out directly rather than through type, so the leading colour code is still
		// there.
		assertEquals("\u00a72Loaded!\n", out.toString(StandardCharsets.UTF_8));
	}
}
