// The game's texts and the paths of its maps.
public class GameText {
    public static String[] hintLabels = new String[] { "音乐 " };

    // the in-game menu
    public static String[] menuLabelsA = new String[] { "继续游戏", "游戏帮助", "音乐设置", "保存退出", "退出游戏" };

    // the title menu; item 1 is set to 没有存档 or 继续游戏 by whether a save exists
    public static String[] menuLabelsB = new String[] { "开始游戏", "继续游戏", "游戏帮助", "关于游戏", "音乐设置", "退出游戏" };

    // tips of the loading screen
    public static String[] helpTexts = new String[] {
        "连续按5键可以打出连击，最后一击能把敌人打倒在地。",
        "气力满100时按9键发动大招，全屏敌人都逃不掉。",
        "*键喝下补血药恢复150点生命。",
        "#键喝下补气药恢复100点气力。",
        "打倒敌人积累经验，经验够了等级就会提升。",
        "弓箭手在远处放箭，要上下走位避开。",
        "清光一张地图的敌人，出口就会闪烁。"
    };

    /**
     * Each '\n' starts a new line when the text goes through GameUtil.wrapText.
     */
    public static String[] cutsceneTexts = new String[] {
        "东汉末年，天下大乱。\n黄巾贼张角自称天公将军，\n聚众作乱，百姓流离失所。",
        "一位无名少年，\n为报家仇，\n提剑踏上了讨贼之路。"
    };

    // [1] is the help of the in-game menu
    public static String[] creditsTexts = new String[] {
        "感谢游玩。",
        "操作说明：\n数字键2、8、4、6或方向键：上下左右移动。\n5键：砍杀，连续按5键发动连击，第四击把敌人打倒在地。\n1键：发射剑气，消耗20点气力。\n3键：施展技能，消耗20点气力。\n9键：气力满100时发动大招。\n*键：喝补血药，恢复150点生命。\n#键：喝补气药，恢复100点气力。\n左软键：打开系统菜单。\n打倒敌人获得经验，经验足够时等级提升。清光敌人后走到闪烁的出口进入下一张地图。"
    };

    // names over the dialogue box, by portrait (cardIndex); 9 has neither name nor portrait
    public static String[] factionNames = new String[] { "少年", "黄巾兵", "玉真", "方术士", "老猎户", "刘伯温", "王教头", "魏伯", "张角" };

    // names over the intro's dialogue box, by portrait (cardIndex)
    public static String[] characterNames = new String[] { "少年", "黄巾兵", "玉真", "村民", "玉真", "少年" };

    // the goal of each chapter
    public static String[] taskTexts = new String[] {
        "任务：击败黄巾头目",
        "任务：突破董卓大营",
        "任务：击退方术士",
        "任务：攻破黄巾山寨",
        "任务：击败张角"
    };

    // the maps of each chapter; the last one holds its boss
    public static String[][] mapFilePaths = new String[][] {
        { "/map/m0_0.map", "/map/m0_1.map", "/map/m0_2.map" },
        { "/map/m1_0.map", "/map/m1_1.map", "/map/m1_2.map", "/map/m1_3.map", "/map/m1_4.map", "/map/m1_5.map",
          "/map/m1_6.map", "/map/m1_7.map", "/map/m1_8.map", "/map/m1_9.map", "/map/m1_10.map" },
        { "/map/m2_0.map", "/map/m2_1.map", "/map/m2_2.map", "/map/m2_3.map" },
        { "/map/m3_0.map", "/map/m3_1.map", "/map/m3_2.map", "/map/m3_3.map", "/map/m3_4.map", "/map/m3_5.map",
          "/map/m3_6.map", "/map/m3_7.map", "/map/m3_8.map" },
        { "/map/m4_0.map", "/map/m4_1.map", "/map/m4_2.map", "/map/m4_3.map", "/map/m4_4.map", "/map/m4_5.map" }
    };

    // the tiles of each chapter's maps
    public static String[] mapImagePaths = new String[] { "/map/t0.png", "/map/t1.png", "/map/t2.png", "/map/t3.png", "/map/t4.png" };

    // what is said, by speaker: 0 the hero, 1 a Yellow Turban, 2 Yuzhen, 3 the sorcerer, 4 the old hunter,
    // 5 Liu Bowen, 6 drill master Wang, 7 old Wei, 8 Zhang Jiao, 9 the teller, 10 the tutorial
    public static String[][] dialogueLines = new String[][] {
        {
            "这里就是我的村子……怎么到处是火？",
            "你们是什么人？为何烧我村庄！",
            "玉真姐姐，你没事吧？",
            "我来挡住他们，你快躲起来！",
            "好多黄巾兵，看来逃不掉了。",
            "那边还有人来了？",
            "是谁在那里？出来！",
            "你就是他们的头目？",
            "休想伤害玉真姐姐！",
            "我不怕你们，来吧！",
            "可恶，力气不够……",
            "这把剑……好像有股力量在流动。",
            "我一定要为村子报仇！",
            "老伯，请告诉我黄巾贼去了哪里。",
            "张角的手下就在前面的山谷。",
            "我明白了，多谢指点。",
            "这份恩情，我记下了。",
            "好，我这就出发！",
            "黄巾头目已经被我打败了。",
            "魏伯，您怎么会在这里？",
            "原来董卓也在打黄巾的主意。",
            "那我就去董卓大营看个究竟。",
            "魏伯保重，我去了。",
            "董卓大营守卫森严。",
            "我会小心的。",
            "董卓的兵马也不过如此。",
            "魏伯，接下来去哪里？",
            "方术士……我记住了。",
            "你就是那个会妖术的方术士？",
            "妖术吓不倒我！",
            "这就是黄巾的山寨了。",
            "张角就在最里面。",
            "玉真姐姐，终于找到你了！",
            "我们一起回家吧。",
            "不过张角还没有除掉。",
            "张角，今天就是你的末日！"
        },
        {
            "小子，交出钱粮，饶你不死！",
            "哈哈，这村子归我们天公将军了！",
            "拦住他！",
            "头目来了，看你往哪跑！",
            "你是什么人，敢挡天公将军的路？",
            "大胆！给我上！",
            "饶命啊，我再也不敢了！"
        },
        {
            "救命啊！有贼人！",
            "小弟弟，你可回来了！",
            "我躲在这里，你千万小心。",
            "这孩子身上有股奇怪的力量。",
            "快走，这里交给我。",
            "前面的路不好走，带上这些药吧。",
            "你一定能做到的。",
            "我会在村口等你回来。",
            "张角的山寨就在北边。",
            "我被他们抓到山寨里来了……",
            "你真的来救我了！",
            "我们快离开这里吧。"
        },
        {
            "哼，又来一个送死的。",
            "天公将军法力无边，你们逃不掉的。",
            "看我的妖术！",
            "居然挡住了？",
            "这把剑是……不可能！",
            "退下，让本座亲自出手。",
            "想去找天公将军？先过我这关。",
            "区区少年，不自量力。",
            "天公将军……会为我报仇的……"
        },
        { "少年，你的剑法不错。", "山谷里的路我熟，跟我来。" },
        { "天下大乱，英雄辈出啊。", "去吧，天下需要你这样的人。" },
        { "握紧你的剑，别发抖！", "记住，连击才是制胜之道。" },
        {
            "孩子，你怎么一个人在这里？",
            "黄巾头目一死，附近就太平了。",
            "不过董卓的人马也到了。",
            "董卓此人野心很大。",
            "大营里有很多弓箭手，小心。",
            "我在这里等你的好消息。",
            "你真的打败了董卓的先锋！",
            "听说有个方术士在帮张角。",
            "他就在西边的古庙里。",
            "我带你去方术士的古庙。"
        },
        { "无知小儿，苍天已死，黄天当立！" },
        { "少年终于打败了张角，天下重归太平。" },
        { "按数字键2、8、4、6移动，5键攻击。打败所有敌人后，走到闪烁的出口。" }
    };
}
