/*
 * Collects every literal route path the main sources pass to ARouterUtils.navigation or to a
 * .build( call. It then navigates to each path under Robolectric, after App.agreed(), and sorts
 * the paths by outcome. A path that starts an Activity must name a class that loads and extends
 * Activity, else the test fails at once with the path as its message. The paths that start nothing
 * must equal NO_ROUTE's keys exactly, so a new path without a route fails, and so does a listed
 * path that has gained one.
 */
package com.galnevex.jfcrowdfunding.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galnevex.baselibrary.arouter.ARouterUtils;
import com.galnevex.jfcrowdfunding.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** Every route path the sources open leads, through the route tables loaded at start-up, to a screen. */
@RunWith(RobolectricTestRunner.class)
public class RoutesTest {

    /** Paths the code opens that the first commit's route tables never registered. */
    private static final Map<String, String> NO_ROUTE = new TreeMap<>();

    static {
        // Only these keys are compared; the test never reads the text values, which are notes for
        // the reader.
        NO_ROUTE.put("/Goods/SettlementActivity", "old checkout; only the left-out GoodsDetailsActivityOld opens it");
        NO_ROUTE.put("/Goods/OrderPaymentBalanceVerifyActivity", "old checkout; only SettlementActivity and the left-out CombineOrderActivity open it");
        NO_ROUTE.put("/Order/CombineOrderActivity", "CombineOrderActivity stays out (old checkout); IntentUtils' helper has no caller");
        NO_ROUTE.put("/Me/CollectionActivity", "CollectionActivity stays out (second copy); only the dead FourthTabFragment opens it");
        NO_ROUTE.put("/Settings/AuthenticationEnterpriseActivity", "opened only from AuthenticationActivity, which nothing opens");
        NO_ROUTE.put("/Settings/AuthenticationEnterpriseTwoActivity", "opened only from AuthenticationEnterpriseActivity (no route)");
    }

    /**
     * Group 1 is the path without its quotes: ARouterUtils.navigation( "/Me/CollectionActivity"
     * gives /Me/CollectionActivity. Any .build("/X") counts, whatever object it is called on.
     * Paths held in variables or constants are not found.
     */
    private static final Pattern NAVIGATION = Pattern.compile("(?:ARouterUtils\\.navigation|\\.build)\\(\\s*\"(/[^\"]+)\"");

    @Before
    public void setUp() {
        App.agreed();
    }

    @Test
    public void everyOpenedPathResolvesToAScreen() throws IOException {
        TreeSet<String> unresolved = new TreeSet<>();
        for (String path : openedPaths()) {
            ARouterUtils.navigation(path);
            // getNextStartedActivity removes the Intent it returns from the shadow's queue, so
            // each path sees only its own start; null means the navigation started no Activity.
            Intent started = shadowOf(App.app()).getNextStartedActivity();
            if (started == null) {
                unresolved.add(path);
                continue;
            }
            try {
                // Loading by name fails for a routed class that is not on the test classpath, and
                // that failure is reported as an AssertionError carrying the path.
                Class<?> screen = Class.forName(started.getComponent().getClassName());
                assertEquals(path, true, Activity.class.isAssignableFrom(screen));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(path, e);
            }
        }
        assertEquals(NO_ROUTE.keySet(), unresolved);
    }

    /** The literal paths passed to ARouterUtils.navigation / ARouter build in src/main/java. */
    private static TreeSet<String> openedPaths() throws IOException {
        TreeSet<String> paths = new TreeSet<>();
        // The relative folder resolves against the working directory, so the test must run from
        // the module folder; try-with-resources closes the walk stream.
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            // The files are collected into a list first because readAllBytes throws IOException,
            // which a forEach lambda could not pass on; Kotlin files are scanned as well.
            for (Path file : files.filter(f -> f.toString().endsWith(".java") || f.toString().endsWith(".kt"))
                    .collect(Collectors.toList())) {
                Matcher m = NAVIGATION.matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                while (m.find()) {
                    // The TreeSet keeps each path once, however many files open it, and keeps them
                    // in sorted order.
                    paths.add(m.group(1));
                }
            }
        }
        return paths;
    }
}
