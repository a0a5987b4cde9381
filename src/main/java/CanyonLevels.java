/**
 * Registers the graphics for the canyon single-player levels and builds each level as an array of
 * Scene objects. Every graphic gets an integer id from its position in one of four name arrays,
 * and the id groups follow each other in order: modules, the object, enemies, targets, then
 * command planes and ghost planes. loadResources registers those ids with ActorFactory. buildLevel
 * creates Scenes whose rock, mine, barrier and target spawns refer to the same ids. The single
 * static segments array holds the level that was built last. getLevel rebuilds it for levels below
 * 10 and otherwise returns it unchanged, while clearSegments sets it to null.
 */
public final class CanyonLevels
{
    /**
     * Each module's index in this array is its id, so the nine names get ids 0 to 8. The length of
     * the array also sets objectIdBase. Inserting or removing a name therefore shifts every later
     * id, including the public plane ids.
     */
    private static final String[] moduleNames =
    {
        "bruecke",
        "gerade_01",
        "gerade_02",
        "naturbruecke_01",
        "naturbruecke_02",
        "schikane_01",
        "schikane_02",
        "steilwand_01",
        "strom"
    };
    /**
     * The single object gets id 9, which is objectIdBase 9 plus its index 0.
     */
    private static final String[] objectNames =
    {
        "finish"
    };
    /**
     * These names take ids 10 to 13, and their order is fixed by rockIdOne through mineId, which
     * use the indices 0 to 3. loadResources gives the last entry a final load argument of 2
     * instead of 3, so whichever name sits last receives that value.
     */
    private static final String[] enemyNames =
    {
        "berg_01",
        "berg_02",
        "berg_03",
        "mine"
    };
    /**
     * These names take ids 14 to 20. The factory, field, hangar, bridge and zeppelin constants use
     * their indices 0 to 6. As with the enemies, loadResources treats the last entry differently
     * from the others.
     */
    private static final String[] targetNames =
    {
        "fabrik",
        "field_01",
        "field_02",
        "field_03",
        "hangar",
        "bridge",
        "zep"
    };

    /**
     * The counts are 9, 1, 4 and 7. They come straight from the array lengths, so adding a name
     * updates every base below without further edits.
     */
    private static final int moduleCount = moduleNames.length;
    private static final int objectCount = objectNames.length;
    private static final int enemyCount = enemyNames.length;
    private static final int targetCount = targetNames.length;

    /**
     * Each group of ids starts right after the previous one. With the current arrays this gives
     * objectIdBase 9, enemyIdBase 9+1=10, targetIdBase 10+4=14 and planeIdBase 14+7=21.
     */
    private static final int objectIdBase = moduleCount;
    private static final int enemyIdBase = objectIdBase + objectCount;
    private static final int targetIdBase = enemyIdBase + enemyCount;
    private static final int planeIdBase = targetIdBase + targetCount;
    /**
     * This equals 21+4=25, which is also the value of planeIdFour. Both plane loops start at
     * offset 1, so the command planes take ids 22 to 25 and the ghost planes take 26 to 29, and
     * the two ranges do not meet.
     */
    private static final int ghostPlaneIdBase = planeIdBase + 4;

    /**
     * The added constant is the name's index in enemyNames. Rocks are ids 10, 11 and 12, and the
     * mine is id 13.
     */
    private static final int rockIdOne = 0 + enemyIdBase;
    private static final int rockIdTwo = 1 + enemyIdBase;
    private static final int rockIdThree = 2 + enemyIdBase;
    /**
     * buildLevel places only this enemy through UnitSpawn. The three rocks are always placed
     * through ObjectSpawn.
     */
    private static final int mineId = 3 + enemyIdBase;

    /**
     * The A and B constants hold the same value, 14. The same holds for each field pair, 15, 16
     * and 17, and for the five hangar constants below, all 18. The letters therefore never give
     * distinct ids, and the level data uses them interchangeably.
     */
    private static final int factoryIdA = 0 + targetIdBase;
    private static final int factoryIdB = 0 + targetIdBase;
    private static final int fieldOneIdA = 1 + targetIdBase;
    private static final int fieldOneIdB = 1 + targetIdBase;
    private static final int fieldTwoIdA = 2 + targetIdBase;
    private static final int fieldTwoIdB = 2 + targetIdBase;
    private static final int fieldThreeIdA = 3 + targetIdBase;
    private static final int fieldThreeIdB = 3 + targetIdBase;
    private static final int hangarIdA = 4 + targetIdBase;
    private static final int hangarIdB = 4 + targetIdBase;
    private static final int hangarIdC = 4 + targetIdBase;
    private static final int hangarIdD = 4 + targetIdBase;
    private static final int hangarIdE = 4 + targetIdBase;
    /**
     * The bridge uses index 5 and gets id 19. The zeppelin uses index 6 and gets id 20.
     */
    private static final int bridgeId = 5 + targetIdBase;
    private static final int zeppelinId = 6 + targetIdBase;

    /**
     * These public ids are 22 to 25. They are the same ids the command-plane loop in loadResources
     * registers, because that loop runs i from 1 to 4 on top of planeIdBase.
     */
    public static final int planeIdOne = 1 + planeIdBase;
    public static final int planeIdTwo = 2 + planeIdBase;
    public static final int planeIdThree = 3 + planeIdBase;
    public static final int planeIdFour = 4 + planeIdBase;

    /**
     * This is 25+1=26, the first ghost plane id. loadResources registers it only when
     * Globals.isGhostRun() is true.
     */
    public static final int ghostPlaneIdOne = 1 + ghostPlaneIdBase;

    /**
     * This array is shared by all callers. It is null before the first build and after
     * clearSegments. Each matched case in buildLevel replaces it with a new array instead of
     * modifying the old one.
     */
    private static Scene[] segments = null;

    /**
     * Drops the current level. After this, getLevel with a level of 10 or more returns null until
     * a level below 10 that matches a case is built again.
     */
    public static void clearSegments()
    {
        segments = null;
    }

    /**
     * Registers every graphic with ActorFactory under the ids computed above, group by group. The
     * two numeric arguments differ by group: 16000 for modules, 8000 for the object, enemies and
     * targets, and 1000 for planes. The ghost-plane branch checks Globals.isGhostRun() only when
     * this method runs.
     */
    public static void loadResources()
    {
        // modules ( and background )
        ActorFactory.load( 3, "/data/graphics/canyon" );
        // i runs from 0 to 8, so the module ids equal the indices. For example, i=0 registers
        // "/data/graphics/Canyon_module_bruecke" under id 0.
        for ( int i = 0; i < moduleCount; ++i )
        {
            ActorFactory.load( i, "/data/graphics/Canyon_module_" + moduleNames[i], 16000, 3 );
        }

        // objects
        for ( int i = 0; i < objectCount; ++i )
        {
            // With one entry, this registers "/data/graphics/Canyon_object_finish" under id 9+0=9.
            ActorFactory.load( objectIdBase + i, "/data/graphics/Canyon_object_" + objectNames[i], 8000, 3 );
        }

        // enemies
        for ( int i = 0; i < enemyCount; ++i )
        {
            // Only the last index, 3, takes this branch, so "mine" at id 13 gets 2 as its final
            // argument while the three rocks get 3. The check depends on position, not on the
            // name.
            if ( i == enemyCount - 1 )
            {
                ActorFactory.load( enemyIdBase + i, "/data/graphics/Canyon_enemy_" + enemyNames[i], 8000, 2 );
            }
            else
            {
                ActorFactory.load( enemyIdBase + i, "/data/graphics/Canyon_enemy_" + enemyNames[i], 8000, 3 );
            }
        }

        // targets
        for ( int i = 0; i < targetCount; ++i )
        {
            // Only i=6 matches, so "zep" at id 20 is loaded with 2 and the six other targets with
            // 3.
            if ( i == targetCount - 1 )
            {
                ActorFactory.load( targetIdBase + i, "/data/graphics/Canyon_target_" + targetNames[i], 8000, 2 );
            }
            else
            {
                ActorFactory.load( targetIdBase + i, "/data/graphics/Canyon_target_" + targetNames[i], 8000, 3 );
            }
        }

        // command planes
        for ( int i = 1; i < 5; ++i )
        {
            // Registers "/data/graphics/command_plane1" through "command_plane4" under ids 22 to
            // 25. The loop starts at 1 so that the file suffix and the id offset both match
            // planeIdOne to planeIdFour.
            ActorFactory.load( planeIdBase + i, "/data/graphics/command_plane" + i, 1000, 2 );
        }
        
        // In a ghost run, ids 26 to 29 get the "ghost_command_plane1" to "ghost_command_plane4"
        // files. In any other run, this method never registers them.
        if ( Globals.isGhostRun() )
        {
            // ghost command planes
             for ( int i = 1; i < 5; ++i )
             {
                 ActorFactory.load( ghostPlaneIdBase + i, "/data/graphics/ghost_command_plane" + i, 1000, 2 );
             }
        }
    }

    /**
     * Any level below 10, negative values included, goes through buildLevel, but only 2, 4, 6 and
     * 8 match a case. Other values print a message and leave the array as it was. For example,
     * getLevel(3) after getLevel(2) returns the 26 level-2 scenes. A level of 10 or more skips
     * building and returns whatever array is current, or null.
     */
    public static Scene[] getLevel( int level )
    {
        // Each call below 10 builds fresh Scene and spawn objects. Asking for the same level twice
        // yields two separate arrays.
        if ( level < 10 )
        {
            buildLevel( level );
        }

        // Returns the static field itself. A caller that keeps this reference still sees the old
        // array after a later build reassigns segments.
        return segments;
    }

    /**
     * Allocates an array sized for the level and stores a Scene in every slot. Slots are assigned
     * out of numeric order (0, 10 to 19, 1, 20 and up, then 2 to 9), but each case assigns every
     * index from 0 to length-1 before returning, so no slot is left null. Within each scene,
     * obstacles, barriers and targets are added by calls on that scene.
     */
    private static void buildLevel( int level )
    {
        // Each case ends in return. Without it, control would fall into the next case and
        // overwrite segments with that level's array.
        switch( level )
        {
            // Level 2 has 26 scenes and contains only rocks and barriers, with no mines and no
            // targets.
            case 2:
            {
                // Indices 0 to 25 are filled below. Scenes 0, 23 and 24 get no spawns, and scene
                // 25 gets only a barrier.
                segments = new Scene[26];

                // In every case the first Scene argument grows by about 16384 per slot, for
                // example 10 × 16384 = 163840 for slot 10. The second argument stays within 0 to
                // 8, the range of ids given to the modules.
                segments[ 0] = new Scene( 0, 3 );
                // In each rock, ObjectSpawn takes the rock id, 1600, 1600, x and z. addObstacle
                // then repeats the same x and z with a third value of -826, which is the same for
                // every rock. This scene's rocks lie from 155990 to 171385, close to its own value
                // of 163840.
                segments[10] = new Scene( 163840, 1 );
                segments[10].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1081, 155990 ), 1081, -826, 155990 );
                segments[10].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1081, 171385 ), 1081, -826, 171385 );
                segments[10].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 58, 165419 ), 58, -826, 165419 );
                segments[10].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1496, 159010 ), -1496, -826, 159010 );
                segments[11] = new Scene( 180224, 6 );
                segments[11].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1081, 186734 ), 1081, -826, 186734 );
                segments[11].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1496, 175893 ), -1496, -826, 175893 );
                // In every level, a barrier uses id -1, which is none of the ids registered above,
                // and comes in two forms. The 4000 form sits at x 2300 and z equal to the scene
                // value plus 1100: 180224 + 1100 = 181324. The 3400 form sits at x -2000 and z
                // equal to the scene value plus 1450.
                segments[11].addBarrier( new ObjectSpawn( -1, 3000, 4000, 2300, 181324 ) );
                segments[12] = new Scene( 196608, 5 );
                segments[12].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1081, 202508 ), 1081, -826, 202508 );
                // This is the 3400 form: 196608 + 1450 = 198058.
                segments[12].addBarrier( new ObjectSpawn( -1, 3000, 3400, -2000, 198058 ) );
                segments[13] = new Scene( 212992, 6 );
                segments[13].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 58, 219772 ), 58, -826, 219772 );
                segments[13].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1496, 205395 ), -1496, -826, 205395 );
                segments[13].addBarrier( new ObjectSpawn( -1, 3000, 4000, 2300, 214092 ) );
                segments[14] = new Scene( 229376, 6 );
                segments[14].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1081, 223732 ), 1081, -826, 223732 );
                segments[14].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1496, 235198 ), -1496, -826, 235198 );
                segments[14].addBarrier( new ObjectSpawn( -1, 3000, 4000, 2300, 230476 ) );
                segments[15] = new Scene( 245760, 5 );
                segments[15].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1081, 252804 ), 1081, -826, 252804 );
                segments[15].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 58, 241545 ), 58, -826, 241545 );
                segments[15].addBarrier( new ObjectSpawn( -1, 3000, 3400, -2000, 247210 ) );
                // From this slot on, the level-2 values are 2732 below the multiples of 16384:
                // 259412 here against 262144. Each later slot adds 16384 to that, so slot 17 gets
                // 275796. The barrier offsets follow the lowered values, for example 324948 + 1450
                // = 326398 in slot 20.
                segments[16] = new Scene( 259412, 1 );
                segments[16].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1081, 268511 ), 1081, -826, 268511 );
                segments[16].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1116, 256912 ), -1116, -826, 256912 );
                segments[16].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1496, 264721 ), -1496, -826, 264721 );
                segments[17] = new Scene( 275796, 3 );
                segments[17].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1081, 285792 ), 1081, -826, 285792 );
                segments[17].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1496, 281265 ), -1496, -826, 281265 );
                segments[18] = new Scene( 292180, 8 );
                segments[18].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1081, 301256 ), 1081, -826, 301256 );
                segments[18].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 58, 294722 ), 58, -826, 294722 );
                segments[18].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1496, 289788 ), -1496, -826, 289788 );
                segments[19] = new Scene( 308564, 4 );
                segments[19].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 58, 315853 ), 58, -826, 315853 );
                // Slot 1 is assigned here, between 19 and 20. Only the index matters, not the
                // position of the statement.
                segments[ 1] = new Scene( 16384, 1 );
                segments[1].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1081, 16501 ), 1081, -826, 16501 );
                segments[1].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 58, 22946 ), 58, -826, 22946 );
                segments[1].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1496, 19367 ), -1496, -826, 19367 );
                segments[20] = new Scene( 324948, 5 );
                segments[20].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1081, 319783 ), 1081, -826, 319783 );
                segments[20].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1081, 332248 ), 1081, -826, 332248 );
                segments[20].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1496, 334313 ), -1496, -826, 334313 );
                segments[20].addBarrier( new ObjectSpawn( -1, 3000, 3400, -2000, 326398 ) );
                segments[21] = new Scene( 341332, 6 );
                segments[21].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1496, 346972 ), -1496, -826, 346972 );
                segments[21].addBarrier( new ObjectSpawn( -1, 3000, 4000, 2300, 342432 ) );
                segments[22] = new Scene( 357716, 1 );
                segments[22].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 58, 356357 ), 58, -826, 356357 );
                segments[22].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1496, 353735 ), -1496, -826, 353735 );
                // The third rock in this scene uses x -2130, further out than the -1496 used by
                // most rockIdThree spawns in this level.
                segments[22].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -2130, 360572 ), -2130, -826, 360572 );
                // Slots 23 and 24 receive scenes with nothing added to them.
                segments[23] = new Scene( 374100, 2 );
                segments[24] = new Scene( 390484, 7 );
                segments[25] = new Scene( 406868, 5 );
                segments[25].addBarrier( new ObjectSpawn( -1, 3000, 3400, -2000, 408318 ) );
                // Slot 2 uses 32767, one below 2 × 16384. The earlier slots 0 and 1 in this level
                // use exact multiples.
                segments[ 2] = new Scene( 32767, 5 );
                segments[2].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1081, 40503 ), 1081, -826, 40503 );
                segments[2].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1496, 27878 ), -1496, -826, 27878 );
                segments[2].addBarrier( new ObjectSpawn( -1, 3000, 3400, -2000, 34217 ) );
                segments[ 3] = new Scene( 49152, 4 );
                segments[3].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1496, 44591 ), -1496, -826, 44591 );
                segments[3].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1496, 55458 ), -1496, -826, 55458 );
                segments[ 4] = new Scene( 65536, 8 );
                segments[4].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1081, 59900 ), 1081, -826, 59900 );
                segments[4].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 58, 63500 ), 58, -826, 63500 );
                segments[4].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 58, 70705 ), 58, -826, 70705 );
                segments[ 5] = new Scene( 81920, 6 );
                segments[5].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1486, 75743 ), 1486, -826, 75743 );
                segments[5].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1496, 86817 ), -1496, -826, 86817 );
                segments[5].addBarrier( new ObjectSpawn( -1, 3000, 4000, 2300, 83020 ) );
                segments[ 6] = new Scene( 98304, 5 );
                segments[6].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1081, 104939 ), 1081, -826, 104939 );
                segments[6].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1081, 90274 ), 1081, -826, 90274 );
                segments[6].addBarrier( new ObjectSpawn( -1, 3000, 3400, -2000, 99754 ) );
                segments[ 7] = new Scene( 114688, 3 );
                segments[7].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1081, 119459 ), 1081, -826, 119459 );
                segments[7].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1496, 109135 ), -1496, -826, 109135 );
                segments[ 8] = new Scene( 131072, 2 );
                segments[8].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1081, 134369 ), 1081, -826, 134369 );
                segments[8].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 58, 124306 ), 58, -826, 124306 );
                segments[8].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1496, 129986 ), -1496, -826, 129986 );
                segments[ 9] = new Scene( 147456, 7 );
                segments[9].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1081, 141634 ), 1081, -826, 141634 );
                segments[9].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 58, 145964 ), 58, -826, 145964 );
                segments[9].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1496, 150820 ), -1496, -826, 150820 );
                // Level 2 is complete, with all 26 slots set.
                return;
            }
            // Level 4 has 27 scenes and adds mines through UnitSpawn to the rocks and barriers. It
            // has no targets.
            case 4:
            {
                // Slots 0 and 24 to 26 get no spawns.
                segments = new Scene[27];

                segments[ 0] = new Scene( 0, 4 );
                segments[10] = new Scene( 163840, 5 );
                // In each mine, UnitSpawn takes mineId (13), 1000, 1000, x and z. addObstacle
                // receives a third value of -437, where rocks use -826.
                segments[10].addObstacle( new UnitSpawn( mineId, 1000, 1000, -189, 169236 ), -189, -437, 169236 );
                segments[10].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1248, 156532 ), 1248, -437, 156532 );
                // Rocks and mines can share a scene. Here the rock at z 157140 sits close to the
                // mine at 156532.
                segments[10].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, -548, 157140 ), -548, -826, 157140 );
                segments[10].addBarrier( new ObjectSpawn( -1, 3000, 3400, -2000, 165290 ) );
                segments[11] = new Scene( 180224, 7 );
                segments[11].addObstacle( new UnitSpawn( mineId, 1000, 1000, -284, 174521 ), -284, -437, 174521 );
                segments[11].addObstacle( new UnitSpawn( mineId, 1000, 1000, 750, 186354 ), 750, -437, 186354 );
                segments[11].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1367, 173643 ), 1367, -826, 173643 );
                segments[11].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, -587, 180639 ), -587, -826, 180639 );
                segments[11].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1813, 183369 ), -1813, -826, 183369 );
                segments[12] = new Scene( 196608, 4 );
                segments[12].addObstacle( new UnitSpawn( mineId, 1000, 1000, 116, 198785 ), 116, -437, 198785 );
                segments[12].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1367, 191162 ), 1367, -826, 191162 );
                segments[12].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1813, 202413 ), -1813, -826, 202413 );
                segments[13] = new Scene( 212992, 5 );
                segments[13].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1016, 206316 ), -1016, -437, 206316 );
                segments[13].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1733, 214986 ), 1733, -437, 214986 );
                segments[13].addObstacle( new UnitSpawn( mineId, 1000, 1000, 776, 220792 ), 776, -437, 220792 );
                segments[13].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1367, 207403 ), 1367, -826, 207403 );
                segments[13].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, -587, 219679 ), -587, -826, 219679 );
                segments[13].addBarrier( new ObjectSpawn( -1, 3000, 3400, -2000, 214442 ) );
                segments[14] = new Scene( 229376, 6 );
                segments[14].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1862, 230590 ), -1862, -437, 230590 );
                segments[14].addObstacle( new UnitSpawn( mineId, 1000, 1000, 373, 233920 ), 373, -437, 233920 );
                segments[14].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1367, 223512 ), 1367, -826, 223512 );
                segments[14].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1813, 234569 ), -1813, -826, 234569 );
                segments[14].addBarrier( new ObjectSpawn( -1, 3000, 4000, 2300, 230476 ) );
                segments[15] = new Scene( 245760, 3 );
                segments[15].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1720, 244919 ), -1720, -437, 244919 );
                segments[15].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1367, 239451 ), 1367, -826, 239451 );
                segments[15].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1367, 253706 ), 1367, -826, 253706 );
                segments[15].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, -587, 250292 ), -587, -826, 250292 );
                segments[16] = new Scene( 262144, 8 );
                segments[16].addObstacle( new UnitSpawn( mineId, 1000, 1000, 778, 263602 ), 778, -437, 263602 );
                segments[16].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, -587, 267297 ), -587, -826, 267297 );
                segments[16].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1813, 259318 ), -1813, -826, 259318 );
                segments[17] = new Scene( 278528, 6 );
                segments[17].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1661, 278513 ), -1661, -437, 278513 );
                segments[17].addObstacle( new UnitSpawn( mineId, 1000, 1000, -867, 273412 ), -867, -437, 273412 );
                segments[17].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1367, 274414 ), 1367, -826, 274414 );
                segments[17].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1813, 283736 ), -1813, -826, 283736 );
                segments[17].addBarrier( new ObjectSpawn( -1, 3000, 4000, 2300, 279628 ) );
                segments[18] = new Scene( 294912, 5 );
                segments[18].addObstacle( new UnitSpawn( mineId, 1000, 1000, 3039, 291603 ), 3039, -437, 291603 );
                segments[18].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 2128, 301814 ), 2128, -826, 301814 );
                segments[18].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, -587, 289150 ), -587, -826, 289150 );
                segments[18].addBarrier( new ObjectSpawn( -1, 3000, 3400, -2000, 296362 ) );
                segments[19] = new Scene( 311296, 8 );
                segments[19].addObstacle( new UnitSpawn( mineId, 1000, 1000, -960, 311476 ), -960, -437, 311476 );
                segments[19].addObstacle( new UnitSpawn( mineId, 1000, 1000, 228, 303525 ), 228, -437, 303525 );
                segments[19].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1652, 311038 ), 1652, -826, 311038 );
                segments[19].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1813, 306228 ), -1813, -826, 306228 );
                // Level 4 mixes exact multiples of 16384 with values one below them, such as 16383
                // here and 32767, 49151, 65535 and 114687 further down. The barrier offsets follow
                // the value given, for example 49151 + 1100 = 50252, which is close to the 50251
                // used in slot 3.
                segments[ 1] = new Scene( 16383, 1 );
                segments[1].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1367, 24394 ), 1367, -826, 24394 );
                segments[1].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, -9, 20348 ), -9, -826, 20348 );
                segments[20] = new Scene( 327680, 1 );
                segments[20].addObstacle( new UnitSpawn( mineId, 1000, 1000, 503, 330861 ), 503, -437, 330861 );
                segments[20].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1367, 321017 ), 1367, -826, 321017 );
                segments[20].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1813, 324204 ), -1813, -826, 324204 );
                segments[20].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1813, 331568 ), -1813, -826, 331568 );
                segments[21] = new Scene( 344064, 4 );
                segments[21].addObstacle( new UnitSpawn( mineId, 1000, 1000, -2369, 344306 ), -2369, -437, 344306 );
                segments[21].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1367, 338529 ), 1367, -826, 338529 );
                segments[21].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, -587, 349784 ), -587, -826, 349784 );
                segments[22] = new Scene( 360448, 6 );
                segments[22].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1570, 361151 ), -1570, -437, 361151 );
                segments[22].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1367, 355791 ), 1367, -826, 355791 );
                segments[22].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1813, 365489 ), -1813, -826, 365489 );
                segments[22].addBarrier( new ObjectSpawn( -1, 3000, 4000, 2300, 361548 ) );
                segments[23] = new Scene( 376832, 3 );
                segments[23].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1226, 375141 ), 1226, -437, 375141 );
                segments[23].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, -587, 369850 ), -587, -826, 369850 );
                segments[23].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1813, 383634 ), -1813, -826, 383634 );
                segments[24] = new Scene( 393216, 7 );
                // Slots 24, 25 and 26 are created without any spawns.
                segments[25] = new Scene( 409600, 2 );
                segments[26] = new Scene( 425984, 1 );
                segments[ 2] = new Scene( 32767, 5 );
                segments[2].addObstacle( new UnitSpawn( mineId, 1000, 1000, -436, 26442 ), -436, -437, 26442 );
                segments[2].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1525, 34394 ), 1525, -437, 34394 );
                segments[2].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1367, 38467 ), 1367, -826, 38467 );
                segments[2].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -2266, 28097 ), -2266, -826, 28097 );
                segments[2].addBarrier( new ObjectSpawn( -1, 3000, 3400, -2000, 34217 ) );
                // The mine at z 49155 lies only 4 past this scene's value of 49151.
                segments[ 3] = new Scene( 49151, 6 );
                segments[3].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1724, 49155 ), -1724, -437, 49155 );
                segments[3].addObstacle( new UnitSpawn( mineId, 1000, 1000, -19, 56883 ), -19, -437, 56883 );
                segments[3].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1367, 44205 ), 1367, -826, 44205 );
                segments[3].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1813, 54708 ), -1813, -826, 54708 );
                segments[3].addBarrier( new ObjectSpawn( -1, 3000, 4000, 2300, 50251 ) );
                segments[ 4] = new Scene( 65535, 7 );
                segments[4].addObstacle( new UnitSpawn( mineId, 1000, 1000, 177, 69246 ), 177, -437, 69246 );
                segments[4].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1367, 59892 ), 1367, -826, 59892 );
                segments[4].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1367, 68885 ), 1367, -826, 68885 );
                segments[4].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1813, 64723 ), -1813, -826, 64723 );
                segments[ 5] = new Scene( 81920, 2 );
                segments[5].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1359, 86586 ), -1359, -437, 86586 );
                segments[5].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1609, 78823 ), 1609, -437, 78823 );
                segments[5].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1367, 86761 ), 1367, -826, 86761 );
                segments[5].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, -9, 76942 ), -9, -826, 76942 );
                segments[5].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1813, 81643 ), -1813, -826, 81643 );
                segments[ 6] = new Scene( 98304, 3 );
                segments[6].addObstacle( new UnitSpawn( mineId, 1000, 1000, -701, 105153 ), -701, -437, 105153 );
                segments[6].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1828, 94825 ), 1828, -437, 94825 );
                segments[6].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1367, 106200 ), 1367, -826, 106200 );
                segments[6].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, -548, 91704 ), -548, -826, 91704 );
                segments[6].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1813, 102822 ), -1813, -826, 102822 );
                segments[ 7] = new Scene( 114687, 8 );
                segments[7].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1125, 117913 ), 1125, -437, 117913 );
                segments[7].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, -548, 113506 ), -548, -826, 113506 );
                segments[7].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1813, 119709 ), -1813, -826, 119709 );
                segments[ 8] = new Scene( 131072, 6 );
                segments[8].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1954, 130617 ), -1954, -437, 130617 );
                segments[8].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1367, 123900 ), 1367, -826, 123900 );
                segments[8].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1813, 137072 ), -1813, -826, 137072 );
                segments[8].addBarrier( new ObjectSpawn( -1, 3000, 4000, 2300, 132172 ) );
                segments[ 9] = new Scene( 147456, 6 );
                segments[9].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1321, 139590 ), -1321, -437, 139590 );
                segments[9].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1608, 147347 ), -1608, -437, 147347 );
                segments[9].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1367, 140122 ), 1367, -826, 140122 );
                segments[9].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1813, 153310 ), -1813, -826, 153310 );
                segments[9].addBarrier( new ObjectSpawn( -1, 3000, 4000, 2300, 148556 ) );
                // Level 4 is complete, with 27 slots.
                return;
            }
            // Level 6 has 30 scenes. Slots 8, 9, 10, 21 and 22 hold targets added through
            // addTarget, and most other slots hold mines, rocks and barriers.
            case 6:
            {
                // Slots 0 and 27 to 29 are created without spawns.
                segments = new Scene[30];

                segments[ 0] = new Scene( 0, 4 );
                segments[10] = new Scene( 163840, 7 );
                // ToggleSwitch takes an id, a second number, two sizes, then x and z. The second
                // number is 1 for factories, 2 to 4 for the three fields, 5 for hangars, 7 for the
                // zeppelin and 8 for the bridge. In this level, addTarget receives 160 as the
                // middle coordinate for fields.
                segments[10].addTarget( new ToggleSwitch( fieldOneIdA, 2, 1600, 3200, -252, 158007 ), -252, 160, 158007 );
                // The three field pieces are laid out as one group. The second piece is +309 or
                // +310 in x and +3350 in z from the first, and the third is -2 in x and +3354 in z
                // from the second. Here x goes -252 → 57 → 55 and z goes 158007 → 161357 → 164711.
                // Slot 9 of this level and level 8 repeat the same offsets.
                segments[10].addTarget( new ToggleSwitch( fieldTwoIdA, 3, 800, 3200, 57, 161357 ), 57, 160, 161357 );
                segments[10].addTarget( new ToggleSwitch( fieldThreeIdA, 4, 800, 3200, 55, 164711 ), 55, 160, 164711 );
                // hangarIdA and hangarIdE are both 18. This hangar is given -3 as its middle
                // coordinate, while every other hangar uses 0.
                segments[10].addTarget( new ToggleSwitch( hangarIdA, 5, 2000, 2000, 625, 168488 ), 625, -3, 168488 );
                segments[10].addTarget( new ToggleSwitch( hangarIdE, 5, 2000, 2000, -1662, 167264 ), -1662, 0, 167264 );
                // This scene value is 180223, one below 11 × 16384. The barrier below uses 181673
                // = 180223 + 1450.
                segments[11] = new Scene( 180223, 5 );
                segments[11].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1510, 180332 ), 1510, -437, 180332 );
                segments[11].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1605, 185793 ), 1605, -826, 185793 );
                segments[11].addBarrier( new ObjectSpawn( -1, 3000, 3400, -2000, 181673 ) );
                segments[12] = new Scene( 196607, 4 );
                segments[12].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1908, 196487 ), -1908, -437, 196487 );
                segments[12].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 356, 190990 ), 356, -826, 190990 );
                segments[13] = new Scene( 212992, 8 );
                segments[13].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1937, 208768 ), -1937, -437, 208768 );
                segments[13].addObstacle( new UnitSpawn( mineId, 1000, 1000, 185, 217406 ), 185, -437, 217406 );
                segments[13].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1605, 218317 ), 1605, -826, 218317 );
                segments[13].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 356, 205782 ), 356, -826, 205782 );
                segments[13].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 356, 212247 ), 356, -826, 212247 );
                segments[13].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1243, 216014 ), -1243, -826, 216014 );
                segments[14] = new Scene( 229375, 6 );
                segments[14].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1610, 230018 ), -1610, -437, 230018 );
                segments[14].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1829, 222872 ), -1829, -437, 222872 );
                segments[14].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 356, 222700 ), 356, -826, 222700 );
                segments[14].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 356, 235623 ), 356, -826, 235623 );
                segments[14].addBarrier( new ObjectSpawn( -1, 3000, 4000, 2300, 230475 ) );
                segments[15] = new Scene( 245759, 6 );
                segments[15].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1765, 251799 ), -1765, -437, 251799 );
                segments[15].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1816, 246181 ), -1816, -437, 246181 );
                segments[15].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 356, 252597 ), 356, -826, 252597 );
                segments[15].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1243, 241492 ), -1243, -826, 241492 );
                segments[15].addBarrier( new ObjectSpawn( -1, 3000, 4000, 2300, 246859 ) );
                segments[16] = new Scene( 262143, 4 );
                segments[16].addObstacle( new UnitSpawn( mineId, 1000, 1000, -2035, 267909 ), -2035, -437, 267909 );
                segments[16].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1367, 265904 ), 1367, -437, 265904 );
                segments[17] = new Scene( 278528, 6 );
                segments[17].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1631, 278906 ), -1631, -437, 278906 );
                segments[17].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1605, 273969 ), 1605, -826, 273969 );
                segments[17].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1605, 283760 ), 1605, -826, 283760 );
                segments[17].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 356, 270575 ), 356, -826, 270575 );
                segments[17].addBarrier( new ObjectSpawn( -1, 3000, 4000, 2300, 279628 ) );
                segments[18] = new Scene( 294912, 5 );
                segments[18].addObstacle( new UnitSpawn( mineId, 1000, 1000, -640, 300434 ), -640, -437, 300434 );
                segments[18].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1785, 294698 ), 1785, -437, 294698 );
                segments[18].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1605, 300060 ), 1605, -826, 300060 );
                segments[18].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 356, 289485 ), 356, -826, 289485 );
                segments[18].addBarrier( new ObjectSpawn( -1, 3000, 3400, -2000, 296362 ) );
                segments[19] = new Scene( 311296, 3 );
                segments[19].addObstacle( new UnitSpawn( mineId, 1000, 1000, -2380, 309043 ), -2380, -437, 309043 );
                segments[19].addObstacle( new UnitSpawn( mineId, 1000, 1000, -412, 315830 ), -412, -437, 315830 );
                segments[19].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1605, 317490 ), 1605, -826, 317490 );
                segments[19].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 356, 304141 ), 356, -826, 304141 );
                segments[ 1] = new Scene( 16384, 2 );
                segments[1].addObstacle( new UnitSpawn( mineId, 1000, 1000, -720, 24173 ), -720, -437, 24173 );
                segments[1].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1605, 23704 ), 1605, -826, 23704 );
                segments[20] = new Scene( 327680, 5 );
                segments[20].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1318, 329253 ), 1318, -437, 329253 );
                segments[20].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 356, 323089 ), 356, -826, 323089 );
                segments[20].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 356, 333747 ), 356, -826, 333747 );
                segments[20].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1243, 319759 ), -1243, -826, 319759 );
                segments[20].addBarrier( new ObjectSpawn( -1, 3000, 3400, -2000, 329130 ) );
                segments[21] = new Scene( 344064, 1 );
                // Both factory switches use id 14, since A and B are equal, with sizes 2000 and
                // 2000 and a middle coordinate of 0.
                segments[21].addTarget( new ToggleSwitch( factoryIdA, 1, 2000, 2000, 733, 348748 ), 733, 0, 348748 );
                segments[21].addTarget( new ToggleSwitch( factoryIdB, 1, 2000, 2000, -348, 345475 ), -348, 0, 345475 );
                segments[22] = new Scene( 360448, 1 );
                segments[22].addTarget( new ToggleSwitch( factoryIdA, 1, 2000, 2000, 733, 360245 ), 733, 0, 360245 );
                segments[22].addTarget( new ToggleSwitch( hangarIdD, 5, 2000, 2000, 1608, 355005 ), 1608, 0, 355005 );
                segments[22].addTarget( new ToggleSwitch( hangarIdE, 5, 2000, 2000, -1843, 360645 ), -1843, 0, 360645 );
                // The zeppelin switch uses 7 as its second number and 3000 for both sizes.
                segments[22].addTarget( new ToggleSwitch( zeppelinId, 7, 3000, 3000, -1785, 356677 ), -1785, 0, 356677 );
                segments[23] = new Scene( 376832, 8 );
                segments[23].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1605, 382225 ), 1605, -826, 382225 );
                segments[23].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 356, 379189 ), 356, -826, 379189 );
                segments[24] = new Scene( 393216, 8 );
                segments[24].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1501, 392221 ), -1501, -437, 392221 );
                segments[24].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1694, 397324 ), 1694, -437, 397324 );
                segments[24].addObstacle( new UnitSpawn( mineId, 1000, 1000, 773, 387322 ), 773, -437, 387322 );
                segments[24].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1605, 393357 ), 1605, -826, 393357 );
                segments[24].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1243, 385446 ), -1243, -826, 385446 );
                segments[24].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1243, 398545 ), -1243, -826, 398545 );
                segments[25] = new Scene( 409600, 4 );
                segments[25].addObstacle( new UnitSpawn( mineId, 1000, 1000, -2244, 416481 ), -2244, -437, 416481 );
                segments[25].addObstacle( new UnitSpawn( mineId, 1000, 1000, -2249, 404917 ), -2249, -437, 404917 );
                segments[25].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1605, 401714 ), 1605, -826, 401714 );
                segments[25].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 356, 404892 ), 356, -826, 404892 );
                segments[25].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 356, 417697 ), 356, -826, 417697 );
                segments[26] = new Scene( 425984, 6 );
                segments[26].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1574, 426637 ), -1574, -437, 426637 );
                segments[26].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1243, 422078 ), -1243, -826, 422078 );
                segments[26].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1243, 431759 ), -1243, -826, 431759 );
                segments[26].addBarrier( new ObjectSpawn( -1, 3000, 4000, 2300, 427084 ) );
                // Slots 27, 28 and 29 are created without any spawns.
                segments[27] = new Scene( 442368, 2 );
                segments[28] = new Scene( 458752, 1 );
                segments[29] = new Scene( 475136, 7 );
                segments[ 2] = new Scene( 32768, 1 );
                segments[2].addObstacle( new UnitSpawn( mineId, 1000, 1000, -2969, 30357 ), -2969, -437, 30357 );
                segments[2].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 356, 30131 ), 356, -826, 30131 );
                segments[2].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 356, 35389 ), 356, -826, 35389 );
                segments[2].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1243, 39758 ), -1243, -826, 39758 );
                segments[ 3] = new Scene( 49152, 7 );
                segments[3].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1746, 46601 ), -1746, -437, 46601 );
                segments[3].addObstacle( new UnitSpawn( mineId, 1000, 1000, 65, 50178 ), 65, -437, 50178 );
                segments[3].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 356, 44629 ), 356, -826, 44629 );
                segments[3].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1243, 51904 ), -1243, -826, 51904 );
                segments[ 4] = new Scene( 65536, 5 );
                segments[4].addObstacle( new UnitSpawn( mineId, 1000, 1000, 104, 60143 ), 104, -437, 60143 );
                segments[4].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1572, 65047 ), 1572, -437, 65047 );
                segments[4].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1605, 59019 ), 1605, -826, 59019 );
                segments[4].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1243, 61670 ), -1243, -826, 61670 );
                segments[4].addBarrier( new ObjectSpawn( -1, 3000, 3400, -2000, 66986 ) );
                segments[ 5] = new Scene( 81920, 3 );
                segments[5].addObstacle( new UnitSpawn( mineId, 1000, 1000, 666, 79728 ), 666, -437, 79728 );
                segments[5].addObstacle( new UnitSpawn( mineId, 1000, 1000, 95, 88546 ), 95, -437, 88546 );
                segments[5].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1605, 75140 ), 1605, -826, 75140 );
                segments[5].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1605, 87589 ), 1605, -826, 87589 );
                segments[ 6] = new Scene( 98304, 6 );
                segments[6].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1229, 96161 ), -1229, -437, 96161 );
                segments[6].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 356, 105312 ), 356, -826, 105312 );
                segments[6].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 356, 92690 ), 356, -826, 92690 );
                segments[6].addBarrier( new ObjectSpawn( -1, 3000, 4000, 2300, 99404 ) );
                segments[ 7] = new Scene( 114688, 5 );
                segments[7].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1382, 107171 ), -1382, -437, 107171 );
                segments[7].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1210, 115369 ), 1210, -437, 115369 );
                segments[7].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1605, 120012 ), 1605, -826, 120012 );
                segments[7].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1243, 110100 ), -1243, -826, 110100 );
                segments[7].addBarrier( new ObjectSpawn( -1, 3000, 3400, -2000, 116138 ) );
                segments[ 8] = new Scene( 131072, 2 );
                // This scene has hangars and a zeppelin but no obstacles. Here hangarIdA sits at x
                // 833, where level 6 slot 10 places it at 625.
                segments[8].addTarget( new ToggleSwitch( hangarIdA, 5, 2000, 2000, 833, 132601 ), 833, 0, 132601 );
                segments[8].addTarget( new ToggleSwitch( hangarIdC, 5, 2000, 2000, -1461, 136957 ), -1461, 0, 136957 );
                segments[8].addTarget( new ToggleSwitch( zeppelinId, 7, 3000, 3000, -420, 134482 ), -420, 0, 134482 );
                segments[ 9] = new Scene( 147456, 1 );
                // Slot 9 holds seven targets: two factories at id 14, a full field group (-1439,
                // -1129, -1131 in x), and two hangars.
                segments[9].addTarget( new ToggleSwitch( factoryIdB, 1, 2000, 2000, -1515, 151417 ), -1515, 0, 151417 );
                segments[9].addTarget( new ToggleSwitch( factoryIdB, 1, 2000, 2000, -857, 154346 ), -857, 0, 154346 );
                segments[9].addTarget( new ToggleSwitch( fieldOneIdB, 2, 1600, 3200, -1439, 141149 ), -1439, 160, 141149 );
                segments[9].addTarget( new ToggleSwitch( fieldTwoIdB, 3, 800, 3200, -1129, 144499 ), -1129, 160, 144499 );
                segments[9].addTarget( new ToggleSwitch( fieldThreeIdB, 4, 800, 3200, -1131, 147853 ), -1131, 160, 147853 );
                segments[9].addTarget( new ToggleSwitch( hangarIdA, 5, 2000, 2000, 833, 143750 ), 833, 0, 143750 );
                segments[9].addTarget( new ToggleSwitch( hangarIdD, 5, 2000, 2000, 1860, 148776 ), 1860, 0, 148776 );
                // Level 6 is complete, with all 30 slots set.
                return;
            }
            // Level 8 has 30 scenes. It adds bridge switches to the mines, rocks, barriers and
            // other targets.
            case 8:
            {
                // Slots 0 and 27 to 29 receive no spawns.
                segments = new Scene[30];

                segments[ 0] = new Scene( 0, 3 );
                // Slot 10 uses 163839, one below 10 × 16384. It holds two zeppelin switches, one
                // on each side of the scene value: 156849 and 168501.
                segments[10] = new Scene( 163839, 8 );
                segments[10].addTarget( new ToggleSwitch( factoryIdA, 1, 2000, 2000, 550, 161664 ), 550, 0, 161664 );
                segments[10].addTarget( new ToggleSwitch( factoryIdB, 1, 2000, 2000, -325, 164597 ), -325, 0, 164597 );
                segments[10].addTarget( new ToggleSwitch( zeppelinId, 7, 3000, 3000, -1379, 156849 ), -1379, 0, 156849 );
                segments[10].addTarget( new ToggleSwitch( zeppelinId, 7, 3000, 3000, -333, 168501 ), -333, 0, 168501 );
                segments[11] = new Scene( 180223, 6 );
                segments[11].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1752, 179692 ), -1752, -437, 179692 );
                segments[11].addObstacle( new UnitSpawn( mineId, 1000, 1000, -2345, 187497 ), -2345, -437, 187497 );
                segments[11].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1262, 185061 ), -1262, -826, 185061 );
                segments[11].addBarrier( new ObjectSpawn( -1, 3000, 4000, 2300, 181323 ) );
                // The second Scene argument here is 0, the id of moduleNames[0]. Every slot that
                // carries a bridge switch in this level uses that value.
                segments[12] = new Scene( 196608, 0 );
                // The bridge switch uses bridgeId (19), the number 8, sizes 4000 and 750, and x 0.
                // Its z equals the scene value exactly, 196608. Slots 16 and 24 repeat this
                // pattern at 262144 and 393216.
                segments[12].addTarget( new ToggleSwitch( bridgeId, 8, 4000, 750, 0, 196608 ), 0, 0, 196608 );
                segments[13] = new Scene( 212991, 2 );
                segments[13].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1819, 208627 ), -1819, -437, 208627 );
                segments[13].addObstacle( new UnitSpawn( mineId, 1000, 1000, -59, 219576 ), -59, -437, 219576 );
                segments[13].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1885, 214135 ), 1885, -437, 214135 );
                segments[13].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1746, 218257 ), 1746, -826, 218257 );
                segments[13].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 1396, 208402 ), 1396, -826, 208402 );
                segments[13].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -688, 213799 ), -688, -826, 213799 );
                segments[14] = new Scene( 229375, 8 );
                segments[14].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1292, 232553 ), -1292, -437, 232553 );
                segments[14].addObstacle( new UnitSpawn( mineId, 1000, 1000, -35, 225936 ), -35, -437, 225936 );
                segments[14].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1573, 234681 ), 1573, -826, 234681 );
                segments[14].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 1311, 228815 ), 1311, -826, 228815 );
                segments[14].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -688, 223610 ), -688, -826, 223610 );
                segments[15] = new Scene( 245759, 5 );
                segments[15].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1320, 245811 ), 1320, -437, 245811 );
                segments[15].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 1311, 252181 ), 1311, -826, 252181 );
                segments[15].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 274, 239728 ), 274, -826, 239728 );
                segments[15].addBarrier( new ObjectSpawn( -1, 3000, 3400, -2000, 247209 ) );
                // This is the second bridge scene: exact multiple 16 × 16384 and second argument
                // 0.
                segments[16] = new Scene( 262144, 0 );
                segments[16].addTarget( new ToggleSwitch( bridgeId, 8, 4000, 750, 0, 262144 ), 0, 0, 262144 );
                segments[17] = new Scene( 278528, 5 );
                segments[17].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1468, 280788 ), 1468, -437, 280788 );
                segments[17].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1121, 272662 ), -1121, -826, 272662 );
                segments[17].addBarrier( new ObjectSpawn( -1, 3000, 3400, -2000, 279978 ) );
                segments[18] = new Scene( 294912, 3 );
                segments[18].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1292, 289018 ), -1292, -437, 289018 );
                segments[18].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1654, 302355 ), 1654, -437, 302355 );
                segments[18].addObstacle( new UnitSpawn( mineId, 1000, 1000, 341, 294002 ), 341, -437, 294002 );
                segments[18].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1573, 287240 ), 1573, -826, 287240 );
                segments[18].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1190, 300401 ), -1190, -826, 300401 );
                segments[19] = new Scene( 311296, 6 );
                segments[19].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1783, 314800 ), -1783, -437, 314800 );
                segments[19].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 1311, 317687 ), 1311, -826, 317687 );
                segments[19].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 86, 305197 ), 86, -826, 305197 );
                segments[19].addBarrier( new ObjectSpawn( -1, 3000, 4000, 2300, 312396 ) );
                segments[ 1] = new Scene( 16384, 7 );
                segments[1].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1353, 17744 ), -1353, -826, 17744 );
                segments[20] = new Scene( 327680, 7 );
                // This field group uses 0 as the middle coordinate, where level 6 uses 160. It
                // keeps the same offsets within the group: -1097 → -787 → -789 in x and 327564 →
                // 330914 → 334268 in z.
                segments[20].addTarget( new ToggleSwitch( fieldOneIdB, 2, 1600, 3200, -1097, 327564 ), -1097, 0, 327564 );
                segments[20].addTarget( new ToggleSwitch( fieldTwoIdB, 3, 800, 3200, -787, 330914 ), -787, 0, 330914 );
                segments[20].addTarget( new ToggleSwitch( fieldThreeIdB, 4, 800, 3200, -789, 334268 ), -789, 0, 334268 );
                segments[21] = new Scene( 344064, 1 );
                segments[21].addTarget( new ToggleSwitch( factoryIdB, 1, 2000, 2000, -1096, 340803 ), -1096, 0, 340803 );
                segments[21].addTarget( new ToggleSwitch( hangarIdB, 5, 2000, 2000, 1145, 342964 ), 1145, 0, 342964 );
                segments[21].addTarget( new ToggleSwitch( zeppelinId, 7, 3000, 3000, -954, 345717 ), -954, 0, 345717 );
                segments[22] = new Scene( 360448, 6 );
                segments[22].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1929, 361310 ), -1929, -437, 361310 );
                segments[22].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1950, 368552 ), 1950, -437, 368552 );
                segments[22].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -879, 367133 ), -879, -826, 367133 );
                segments[22].addBarrier( new ObjectSpawn( -1, 3000, 4000, 2300, 361548 ) );
                segments[23] = new Scene( 376832, 7 );
                segments[23].addObstacle( new UnitSpawn( mineId, 1000, 1000, -2277, 377021 ), -2277, -437, 377021 );
                segments[23].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 998, 376874 ), 998, -826, 376874 );
                segments[23].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 479, 372493 ), 479, -826, 372493 );
                segments[23].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -879, 381144 ), -879, -826, 381144 );
                // This is the third bridge scene: slot 24, 393216 = 24 × 16384.
                segments[24] = new Scene( 393216, 0 );
                segments[24].addTarget( new ToggleSwitch( bridgeId, 8, 4000, 750, 0, 393216 ), 0, 0, 393216 );
                segments[25] = new Scene( 409600, 6 );
                segments[25].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1546, 410061 ), -1546, -437, 410061 );
                segments[25].addObstacle( new UnitSpawn( mineId, 1000, 1000, -22, 415915 ), -22, -437, 415915 );
                segments[25].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, -1475, 405782 ), -1475, -826, 405782 );
                segments[25].addBarrier( new ObjectSpawn( -1, 3000, 4000, 2300, 410700 ) );
                segments[26] = new Scene( 425984, 5 );
                segments[26].addObstacle( new UnitSpawn( mineId, 1000, 1000, -2225, 422997 ), -2225, -437, 422997 );
                segments[26].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1643, 426314 ), 1643, -437, 426314 );
                segments[26].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1393, 432879 ), -1393, -826, 432879 );
                segments[26].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -608, 419663 ), -608, -826, 419663 );
                segments[26].addBarrier( new ObjectSpawn( -1, 3000, 3400, -2000, 427434 ) );
                segments[27] = new Scene( 442368, 1 );
                segments[28] = new Scene( 458752, 7 );
                segments[29] = new Scene( 475136, 4 );
                // Level 8 again mixes values one below a multiple of 16384 (32767, 65535, 81919,
                // 98303, 114687, 131071, 147455) with exact ones.
                segments[ 2] = new Scene( 32767, 4 );
                segments[2].addObstacle( new UnitSpawn( mineId, 1000, 1000, 917, 34405 ), 917, -437, 34405 );
                segments[2].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1262, 28111 ), -1262, -826, 28111 );
                segments[ 3] = new Scene( 49152, 5 );
                segments[3].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1077, 55053 ), -1077, -437, 55053 );
                segments[3].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1179, 42945 ), -1179, -437, 42945 );
                segments[3].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1861, 48547 ), 1861, -437, 48547 );
                segments[3].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1007, 42999 ), 1007, -826, 42999 );
                segments[3].addObstacle( new ObjectSpawn( rockIdOne, 1600, 1600, 1007, 57326 ), 1007, -826, 57326 );
                segments[3].addBarrier( new ObjectSpawn( -1, 3000, 3400, -2000, 50602 ) );
                segments[ 4] = new Scene( 65535, 6 );
                segments[4].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1739, 64424 ), -1739, -437, 64424 );
                segments[4].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1262, 61575 ), -1262, -826, 61575 );
                segments[4].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1262, 70811 ), -1262, -826, 70811 );
                segments[4].addBarrier( new ObjectSpawn( -1, 3000, 4000, 2300, 66635 ) );
                segments[ 5] = new Scene( 81919, 5 );
                segments[5].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1180, 75510 ), -1180, -437, 75510 );
                segments[5].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1540, 81962 ), 1540, -437, 81962 );
                segments[5].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1540, 89169 ), 1540, -437, 89169 );
                segments[5].addObstacle( new ObjectSpawn( rockIdTwo, 1600, 1600, 880, 76425 ), 880, -826, 76425 );
                segments[5].addBarrier( new ObjectSpawn( -1, 3000, 3400, -2000, 83369 ) );
                segments[ 6] = new Scene( 98303, 6 );
                segments[6].addObstacle( new UnitSpawn( mineId, 1000, 1000, -1675, 97664 ), -1675, -437, 97664 );
                segments[6].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1540, 106408 ), 1540, -437, 106408 );
                segments[6].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1262, 103494 ), -1262, -826, 103494 );
                segments[6].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -1262, 93717 ), -1262, -826, 93717 );
                segments[6].addBarrier( new ObjectSpawn( -1, 3000, 4000, 2300, 99403 ) );
                segments[ 7] = new Scene( 114687, 4 );
                segments[7].addObstacle( new UnitSpawn( mineId, 1000, 1000, -2001, 119644 ), -2001, -437, 119644 );
                segments[7].addObstacle( new UnitSpawn( mineId, 1000, 1000, 1392, 113632 ), 1392, -437, 113632 );
                segments[7].addObstacle( new ObjectSpawn( rockIdThree, 1600, 1600, -538, 109918 ), -538, -826, 109918 );
                segments[ 8] = new Scene( 131071, 6 );
                // This scene gets a barrier first and then two targets. The barrier z is 131071 +
                // 1100 = 132171.
                segments[8].addBarrier( new ObjectSpawn( -1, 3000, 4000, 2300, 132171 ) );
                segments[8].addTarget( new ToggleSwitch( hangarIdB, 5, 2000, 2000, 1144, 136670 ), 1144, 0, 136670 );
                segments[8].addTarget( new ToggleSwitch( zeppelinId, 7, 3000, 3000, -1327, 132827 ), -1327, 0, 132827 );
                segments[ 9] = new Scene( 147455, 7 );
                // The field group at x -922, -613, -614 and z 145403, 148753, 152107 keeps the
                // +3350 and +3354 z steps.
                segments[9].addTarget( new ToggleSwitch( fieldOneIdB, 2, 1600, 3200, -922, 145403 ), -922, 0, 145403 );
                segments[9].addTarget( new ToggleSwitch( fieldTwoIdB, 3, 800, 3200, -613, 148753 ), -613, 0, 148753 );
                segments[9].addTarget( new ToggleSwitch( fieldThreeIdB, 4, 800, 3200, -614, 152107 ), -614, 0, 152107 );
                segments[9].addTarget( new ToggleSwitch( hangarIdB, 5, 2000, 2000, 1421, 154784 ), 1421, 0, 154784 );
                segments[9].addTarget( new ToggleSwitch( hangarIdD, 5, 2000, 2000, 1681, 142054 ), 1681, 0, 142054 );
                // Level 8 is complete, with all 30 slots set.
                return;
            }
            // Any level other than 2, 4, 6 or 8 ends here, including odd values and negatives that
            // getLevel passes on. segments is left as it was, so getLevel returns the previous
            // level or null.
            default:
            {
                // Writes to standard output without throwing. For example, level 5 prints "SINGLE
                // PLAYER LEVEL NOT FOUND!!! : 5", and the caller then receives the earlier array.
                System.out.println( "SINGLE PLAYER LEVEL NOT FOUND!!! : " + level );
                return;
            }
        }
    }
}
