package android.support.v7.app;

/**
 * Stand-in for appcompat's deprecated ActionBarActivity, the alias of AppCompatActivity.
 */
public class ActionBarActivity extends AppCompatActivity {
}
