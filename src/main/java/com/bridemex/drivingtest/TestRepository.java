package com.bridemex.drivingtest;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Capa de acceso a SQLite. Proporciona los métodos necesarios para operar sobre
 * la base de datos que tiene los datos de los exámenes:
 * - Las preguntas
 * - Las respuestas
 * - Las categorías y los permisos
 * - Estadísticas de los exámenes
 */
public class TestRepository {

    /**
     * Question counts offered for a test.
     */
    public static final int[] testSizes = {10, 20, 30};

    /**
     * Single shared helper, created lazily by getDatabase and reset to null by closeDatabase;
     * methods here go through getDatabase, not this field.
     */
    public static DatabaseHelper db = null;
    /**
     * Seeded from the clock, so answer order differs between runs.
     */
    private static Random randomGenerator = new Random(System.currentTimeMillis());

    /**
     * Spreads total questions round-robin over the categories with selected set, one per pass and
     * capped at each category's total, then loads that many from each. Example: total 10 over
     * selected categories holding 2, 10 and 10 questions gives 2, 4 and 4. The loop ends only once
     * total is assigned, so those categories must hold at least total questions between them.
     */
    public static void loadRandomQuestions(ArrayList<StatItem> items, String permission, int total, boolean append, Context context){

        // Limpiar número de preguntas por categoría para reconstruir
        for (int i = 0; i < items.size(); i++)
            items.get(i).questionsToLoad = 0;

        // Incrementar número de preguntas por categoría
        int count = 0;
        // i keeps growing past the list size; the modulo below wraps it back to the first
        // category.
        int i = 0;
        StatItem temp;
        while (count < total){
            temp = items.get( i % items.size() );
            if (temp.selected && temp.questionsToLoad < temp.total) {
                temp.questionsToLoad++;
                count++;
            }
            i++;
        }

        // Limpiar/Inicializar array total de preguntas
        ArrayList<Question> resultArray;
        // With append the new questions go after those already in AppUtils.questions; otherwise
        // the shared list is emptied or created. resultArray is that same list, so queryQuestions
        // writes straight into it.
        if (!append) {
            if (AppUtils.questions != null)
                AppUtils.questions.clear();
            else
                AppUtils.questions = new ArrayList<>();
        }
        resultArray = AppUtils.questions;

        // Cargar preguntas
        for (i = 0; i < items.size(); i++) {
            temp = items.get(i);
            if (temp.questionsToLoad <= 0)
                continue;
            // Order comes from preferences: 1 is random, anything else is lowest score first, then
            // fewest attempts.
            queryQuestions( context, permission, temp, null, temp.questionsToLoad, AppPreferences.getInstance(context).getOrderBy(), resultArray, 0);
        }
    }

    /**
     * Empties the argument: each element is moved to a random place in the new list. Callers must
     * use the returned list.
     */
    public static ArrayList<ParcelableItem> shuffleAnswers(ArrayList<ParcelableItem> array){
        ArrayList<ParcelableItem> result = new ArrayList<>(array.size());
        while(array.size() > 0) {
            int index = Math.abs(randomGenerator.nextInt()) % array.size();
            result.add(array.get(index));
            array.remove(index);
        }
        return result;
    }

    public static void updateCategoryScores(String variant, ArrayList<StatItem> items, Context context){
        for (int i = 0; i < items.size(); i++)
            updateCategoryPercent(variant, items.get(i), context);
    }

    /**
     * Progress is the summed Score of the category's questions over item.total, e.g. a sum of 7.5
     * over 10 questions gives 75 and "75%". item.total must already be set by updateCategoryCount.
     */
    public static void updateCategoryPercent(String permission, StatItem item, Context context){
        DatabaseHelper db = getDatabase(context);
        QueryParams params = new QueryParams();
        params.operation = QueryParams.DATABASE_OP_QUERY;
        params.table = "Questions";
        params.columnCount = 1;
        params.columns[0] = new ColumnValue("sum(Score)");
        // Permisos holds codes wrapped in '#', so this pattern matches a whole code, not part of a
        // longer one.
        params.where = "Permisos LIKE " + "'%#" + permission + "#%'" + " AND Categoria == " + item.id ;
        if (db.executeOperation(params)){
            double total = db.getDouble(0);
            item.progress = (float) (total / (float)item.total) * 100;
            item.description = Math.round(item.progress) + "%";
        }
        // Runs even when the query fails; it closes whatever cursor the helper last held.
        db.closeCursor(params);
    }

    /**
     * Any stored version other than 7, including 0 on a first run, deletes the database file so
     * open copies a fresh one from assets. The stored version becomes 7 whether or not the delete
     * succeeded. Must run before the helper opens the file.
     */
    private static void migrateDatabase(Context context){
        // Realizar acciones relativas a los cambios de versión de la base de datos
        // Por ahora es suficiente con desechar la base de datos y volver a crearla desde cero.
        String databaseVersionKey = "database_version_key";
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int oldVersion = preferences.getInt(databaseVersionKey, 0);

        // Nueva base de datos version: 7
        if (oldVersion != 7) {
            // Borrar BBDD
            File file = new File(DatabaseHelper.databaseDir + DatabaseHelper.databaseName);
            if (file.delete())
                Log.d("BBDD", "Old database deleted.");
            preferences.edit().putInt(databaseVersionKey, 7).apply();
        }
    }

    /**
     * Sets item.total to the category's question count for the permission and mirrors it in
     * subtitle; the percent and the empty-category filter rely on total.
     */
    public static void updateCategoryCount(String permission, StatItem item, Context context){
        DatabaseHelper db = getDatabase(context);
        QueryParams params = new QueryParams();
        params.operation = QueryParams.DATABASE_OP_QUERY;
        params.table = "Questions";
        params.columnCount = 1;
        params.columns[0] = new ColumnValue("count(*)");
        params.where = "Permisos LIKE " + "'%#" + permission + "#%'" + " AND Categoria == " + item.id ;
        if (db.executeOperation(params)){
            item.subtitle = String.valueOf( item.total = db.getInt(0) );
        }
        db.closeCursor(params);
    }

    public static void loadCategoryQuestions(Context context, StatItem item, int questionType, ArrayList<Question> dst) {
        queryQuestions(context, AppUtils.variant, item, null, 0, 0, dst, questionType);
    }

    public static ArrayList<StatItem> getCategories(String permission, Context context){
        return queryCategories(permission, context, false);
    }
    /**
     * Categories ordered by ID; unless showNonFree or pro state is 1, only IDs up to 7. Returns
     * null when the query fails.
     */
    public static ArrayList<StatItem> queryCategories(String permission, Context context, boolean showNonFree){
        DatabaseHelper db = getDatabase(context);
        ArrayList<StatItem> categories = new ArrayList<>();

        QueryParams params = new QueryParams();
        params.operation = QueryParams.DATABASE_OP_QUERY;
        params.orderBy = "ID_Categoria";
        params.table = "Categorias";
        params.columnCount = 1;
        params.columns[0] = new ColumnValue("*");
        params.where = "Permisos LIKE " + "'%#" + permission + "#%'";
        if (!showNonFree && AppUtils.getProState() != 1)
            params.where += " AND ID_Categoria <= 7";
        if (db.executeOperation(params)){
            // A permission without categories gives no rows to read.
            boolean hasNext = db.getCount() > 0;
            while(hasNext){
                StatItem item = new StatItem();
                item.id = db.getInt(0);
                item.title = db.getString(2);
                item.iconName = db.getString(3);
                categories.add(item);
                hasNext = db.nextRow();
            }
            // Must close before the loop below, because updateCategoryCount replaces the helper's
            // one shared cursor.
            db.closeCursor(params);
            // remove empty categories
            for(int i = categories.size()-1; i >= 0; i--){
                StatItem item = categories.get(i);
                updateCategoryCount(permission, item, context);
                if (item.total == 0)
                    categories.remove(i);
            }
            return categories;
        }
        else
            return null;
    }

    // Devuelve los nombres de los permisos
    public static ArrayList<QuestionText> getPermissions(Context context){
        DatabaseHelper db = getDatabase(context);
        ArrayList<QuestionText> permissions;

        QueryParams params = new QueryParams();
        params.operation = QueryParams.DATABASE_OP_QUERY;
        params.table = "Permisos";
        params.columnCount = 1;
        params.columns[0] = new ColumnValue("*");
        if (db.executeOperation(params)){
            permissions = new ArrayList<>();
            boolean hasNext = true;
            while(hasNext){
                QuestionText perm = new QuestionText();
                perm.text = db.getString(0);
                perm.explanation = db.getString(1);
                perm.imageName = db.getString(2);
                permissions.add(perm);
                hasNext = db.nextRow();
            }
            db.closeCursor(params);
        }
        else
            permissions = null;
        return permissions;
    }

    /**
     * Appends matching questions to resultArray. A null category means all categories, capped at
     * ID 7 unless pro state is 1. questionType 1 keeps attempted questions scoring below 1, 2
     * keeps never-attempted ones. count 0 means no limit.
     */
    public static void queryQuestions(Context context, String permission, StatItem category, String search, int count,
                                      int orderBy, ArrayList<Question> resultArray, int questionType){
        DatabaseHelper db = getDatabase(context);

        // Crear sentencia SQL
        QueryParams params = new QueryParams();
        params.operation = QueryParams.DATABASE_OP_QUERY;
        params.table = "Questions";
        params.columnCount = 1;
        params.columns[0] = new ColumnValue("*");
        StringBuilder sb = new StringBuilder();
        // The doubled %% become the literal % wildcards of the LIKE.
        sb.append( String.format( "Permisos LIKE '%%#%s#%%'", permission ) );
        // Category
        if (category != null)
            sb.append( String.format( Locale.ENGLISH, " AND Categoria = %d", category.id ));
        else if (AppUtils.getProState() != 1)
            sb.append( String.format( Locale.ENGLISH, " AND Categoria <= %d", 7));
        // Search Text
        if (search != null) {
            // Doubling single quotes keeps the search text inside the SQL string literal.
            String escapedSearch = search.replace("'", "''");
            sb.append( String.format( " AND (Enunciado LIKE '%%%s%%' OR Explicacion LIKE '%%%s%%')", escapedSearch, escapedSearch ));
        }
        // Filter by Error or Unanswered
        if (questionType == 1)
            sb.append( " AND N_Intentos > 0 AND Score < 1" );
        else if (questionType == 2)
            sb.append( " AND N_Intentos = 0" );
        params.where = sb.toString();

        // Order By Random, errors, ...
        params.orderBy = orderBy == 1 ? "RANDOM()" : "Score, N_Intentos";
        // LIMIT rides on the ORDER BY text because the helper passes no separate limit to the
        // query.
        if (count != 0)
            params.orderBy += " LIMIT " + count;

        // Execute query, output result array
        if (db.executeOperation(params))
        {
            readQuestions(db, resultArray);
            db.closeCursor(params);
        }
    }

    /**
     * Reads from the current row to the end; queryRows has already moved to the first row.
     * attempts, successes and score come from N_Intentos, N_Aciertos and Score, which
     * answerQuestion writes back.
     */
    public static void readQuestions( DatabaseHelper db, ArrayList<Question> readArray ){

        // An empty result leaves readArray untouched.
        if (db.getCount() == 0)
            return;
        do{
            // Create a new Question and fill it
            Question question = new Question();
            question.id = db.getInt(0);
            question.text = db.getString(1);
            question.image = db.getString(3);
            question.type = db.getString(4);
            question.explanationText = db.getString(10);
            question.attempts = db.getInt(12);
            question.successes = db.getInt(13);
            question.score = (float) db.getDouble(14);
            question.category = db.getInt(2);
            question.flagged = false;
            String answers = db.getString(9);
            question.options = new ArrayList<>();
            question.rightAnswerCount = 0;

            // Populate Answer Array
            for (int i = 0; i < 4; i++)
            {
                // Empty answer slots are skipped, so a question can have fewer than four options;
                // i still indexes the original slot.
                if (db.getString(5+i) == null)
                    continue;
                ParcelableItem answer = new ParcelableItem();
                answer.title = db.getString(5+i);
                // Trimmed and closed with a dot, e.g. "Yes " becomes "Yes.".
                answer.title = answer.title.trim();
                if (!answer.title.endsWith("."))
                    answer.title += '.';
                // Column 9 holds one flag per slot, '1' for a correct answer; rightAnswerCount ends
                // as the number of correct answers.
                if ( answers.charAt(i) == '1' ){
                    answer.correct = true;
                    question.rightAnswerCount++;
                }
                else
                    answer.correct = false;
                // selected holds the user's choice; answerQuestion compares it with correct.
                answer.selected = false;
                question.options.add(answer);
            }

            // Shuffle answers
            question.options = shuffleAnswers(question.options);

            question.reference = db.getString(11);

            // Insert in the resulting array
            readArray.add(question);
        }
        while( db.nextRow() );
    }

    /**
     * testCount receives the number of tests and passedCount the number passed. Score is passed
     * over tests times 100, e.g. 3 of 4 gives 75. With no rows or a failed query, all three are 0.
     */
    public static TestSummary getPermissionStats(String permission, Context context){
        TestSummary summary = new TestSummary();
        summary.tests = new ArrayList<>();
        DatabaseHelper db = getDatabase(context);

        QueryParams params = new QueryParams();
        params.operation = QueryParams.DATABASE_OP_QUERY;
        params.table = "StatsTestRandom";
        params.columnCount = 1;
        params.columns[0] = new ColumnValue("*");
        params.where = "Permiso = '" + permission + "'";

        int count = 0;
        int aprobados = 0;
        if (db.executeOperation(params) && db.getCount() > 0) {
            boolean hasNext = true;
            while (hasNext) {
                TestRecord test = new TestRecord();
                db.getInt(0);    // id
                test.count = db.getInt(2);    // aciertos
                test.passed = db.getInt(4) != 0;    // APROBADO [0=NO, 1=SI]
                summary.tests.add(test);
                count++;
                if (test.passed)
                    aprobados++;
                hasNext = db.nextRow();
            }
            db.closeCursor(params);
            summary.testCount = count;
            summary.passedCount = aprobados;
            if (count > 0) {
                summary.score = ((float) aprobados / count * 100.f);
                return summary;
            }
        }
        else {
            db.closeCursor(params);
            summary.testCount = 0;
            summary.passedCount = 0;
        }
        summary.score = 0;

        return summary;
    }

    /**
     * Replaces the shared list with 40 random questions of the current variant, capped at category
     * 7 unless pro state is 1.
     */
    public static void loadRandomTest(Context context){

        if (AppUtils.questions != null)
            AppUtils.questions.clear();
        else
            AppUtils.questions = new ArrayList<>();
        queryQuestions(context, AppUtils.variant, null, null, 40, 1, AppUtils.questions, 0);
    }

    /**
     * The static paths must be set before the constructor and open read them, and migrateDatabase
     * must run before open so a deleted file is copied again. An open failure is only logged.
     */
    public static DatabaseHelper getDatabase(Context context) {
        if (db==null) {
            // Nueva base de datos ver.1
            DatabaseHelper.databaseName = "database.db";
            DatabaseHelper.databaseDir = context.getFilesDir().getPath() + "/databases/";

            migrateDatabase(context);

            db = new DatabaseHelper(context, 1);
            boolean opened = db.open(context);
            Log.d("BBDD", opened?"OPEN OK":"OPEN ERROR");
        }
        return db;
    }

    /**
     * Deletes the database file, so stored progress and stats are lost; the next getDatabase
     * copies the asset again.
     */
    public static void closeDatabase(Context context)
    {
        DatabaseHelper db = getDatabase(context);
        db.closeConnection();
        db.deleteDatabaseFile();
        TestRepository.db = null;
    }

    /**
     * Correct only when every option's selection matches its flag. Example: 3 attempts and 2
     * correct, answered right, become 4 and 3 with Score 0.75.
     */
    public static boolean answerQuestion(Question question, Context context){
        DatabaseHelper db = getDatabase(context);

        // Corrección
        boolean success = true;
        for (ParcelableItem option : question.options) {
            if (option.correct != option.selected) {
                success = false;
                break;
            }
        }

        // Counting the attempt first keeps attempts at least 1, so the ratio below never divides by
        // zero.
        question.attempts++;
        if (success) {
            question.correct = true;
            question.successes++;
        }
        else
            question.correct = false;
        question.score = (float) question.successes / question.attempts;

        QueryParams params = new QueryParams();
        params.operation = QueryParams.DATABASE_OP_UPDATE;
        params.table = "Questions";
        params.columnCount = 3;
        params.columns[0] = new ColumnValue("N_Intentos", question.attempts);
        params.columns[1] = new ColumnValue("N_Aciertos", question.successes);
        params.columns[2] = new ColumnValue("Score", question.score);
        params.where = "ID_Pregunta = " + question.id;
        db.executeOperation(params);

        return success;
    }

    /**
     * Grades and stores every question. wrongCount receives the number wrong; passed is set at
     * 35 or more correct whatever the list size. An empty list gives a NaN score.
     */
    public static AnswerSummary evaluateTest(ArrayList<Question> questions, Context context){
        AnswerSummary summary = new AnswerSummary();
        for (Question question : questions){
            if (answerQuestion(question, context))
                summary.correctCount++;
        }
        summary.score = ((float)summary.correctCount / questions.size() * 100.f);
        summary.wrongCount = questions.size() - summary.correctCount;
        summary.passed = (summary.correctCount >= 35);
        return summary;
    }

    /**
     * Stored under the current AppUtils.variant; getPermissionStats reads Aprobado back as an int,
     * non-zero meaning passed.
     */
    public static void saveTestStats(int correctCount, boolean aprobado, Context context){
        DatabaseHelper db = getDatabase(context);
        QueryParams params = new QueryParams();
        params.operation = QueryParams.DATABASE_OP_INSERT;
        params.table = "StatsTestRandom";
        params.columnCount = 3;
        params.columns[0] = new ColumnValue("Aciertos", correctCount);
        params.columns[1] = new ColumnValue("Permiso", AppUtils.variant);
        params.columns[2] = new ColumnValue("Aprobado", aprobado?"1":"0");
        db.executeOperation(params);
    }

    /**
     * Loads the permission list only once, keeps the previous currentPermission when no entry
     * matches, and rebuilds statItems for the new permission.
     */
    public static void setPermission(String permission) {
        Log.d("TestData", "setPermission: " + permission);
        Context context = AppUtils.getAppContext();

        AppUtils.variant = permission;

        if (AppUtils.permissions == null)
            AppUtils.permissions = TestRepository.getPermissions(context);

        for (QuestionText item : AppUtils.permissions) {
            if (item.text.equals(permission)) {
                AppUtils.currentPermission = item;
                break;
            }
        }

        AppUtils.statItems = getCategories(permission, context);
    }

}
